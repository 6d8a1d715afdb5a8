/*
 * Finds the master TEC3000 graphic devices in this module's palette and hands them out by
 * controller model, unit system and binding style. A caller first sets a palette ord (through
 * either constructor or setPaletteOrd), then calls loadPaletteInfo to fetch the palette nav node,
 * then loadTEC3000Masters to walk it and fill the twelve master fields. The getTEC3000Master
 * overloads then only read those fields, returning null for any slot not found or any code not
 * matched. The palette root and the masters are shared instance state, so calling the getters
 * before loading yields null.
 */
package com.rennovio.jciN2ColorTECGraphicsV2.utilities;

import com.rennovio.jciN2ColorTECGraphicsV2.BJciN2ColorTEC3000GV2Model1;
import com.rennovio.jciN2ColorTECGraphicsV2.BJciN2ColorTEC3000GV2Model1Neql;
import com.rennovio.jciN2ColorTECGraphicsV2.BJciN2ColorTEC3000GV2Model2;
import com.rennovio.jciN2ColorTECGraphicsV2.BJciN2ColorTEC3000GV2Model2Neql;
import com.rennovio.jciN2ColorTECGraphicsV2.BJciN2ColorTEC3000GV2Model3;
import com.rennovio.jciN2ColorTECGraphicsV2.BJciN2ColorTEC3000GV2Model3Neql;
import com.rennovio.jciSupport.ReflectUtils;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class JciN2ColorTEC3000SelectionSupportGV2

{
	/**
	 * Sets every reference to null, which matches the field defaults, so an instance built this
	 * way cannot load anything until setPaletteOrd supplies an ord.
	 */
	public JciN2ColorTEC3000SelectionSupportGV2()
	{
       paletteOrd = null;
       paletteRoot = null;
       model1Master = null;
       model2Master = null;
       model3Master = null;
       model1MasterMetric = null;
       model2MasterMetric = null;
       model3MasterMetric = null;
       model1MasterNeql = null;
       model2MasterNeql = null;
       model3MasterNeql = null;
       model1MasterMetricNeql = null;
       model2MasterMetricNeql = null;
       model3MasterMetricNeql = null;
       
       
       
	}

	/**
	 * Stores only the ord; paletteRoot and all masters stay null until loadPaletteInfo and
	 * loadTEC3000Masters run.
	 */
	public JciN2ColorTEC3000SelectionSupportGV2(BOrd paletteOrd)
	{
       this.paletteOrd = paletteOrd;
	}

	  /**
	   * Changing the ord drops the cached palette root, so loadPaletteInfo must run again before
	   * loadTEC3000Masters will do anything.
	   */
	  public void setPaletteOrd(BOrd ord)
	  {
	         paletteOrd = ord;
	         // Master fields are not cleared here, and loadTEC3000Masters never overwrites a
	         // filled slot, so masters found earlier survive a palette change.
	         paletteRoot = null;
	    }

	   /**
	    * The ord acts only as a gate: the palette is always looked up as the "module.palette" nav
	    * child of the module that holds this class.
	    */
	   public void loadPaletteInfo()
	    {
			 if(paletteOrd != null)
			 {
			    try{
			    	// Any exception in the module or nav lookup is caught below, leaving
			    	// paletteRoot as it was, null after a constructor or setPaletteOrd.
			    	BModule N2ColorTECModule  = Sys.getModuleForClass(getClass());
					paletteRoot = N2ColorTECModule.getNavChild("module.palette");
					
			    }catch(Exception e)
			    {
			    	System.out.println("could not open " + "module.palette");
			    }

			 }

	   }
	   
	   /**
	    * Walks root children, then their children named OrigGraphic or NeqlGraphic
	    * (case-insensitive), then their Imperial or Metric folders, and checks each leaf's type
	    * name. Each slot keeps the first match in nav order because of the null checks. Returns
	    * true whenever a palette root exists, even if no master was found, and false only when
	    * loadPaletteInfo has not set a root.
	    */
	   public boolean loadTEC3000Masters()
	   {
		   boolean result = false;
		   if(paletteRoot != null)
		   {
			     BINavNode kids []  = paletteRoot.getNavChildren();
			     for(int j = 0; j < kids.length; j++)
			     {
			    	 BINavNode kid = kids[j];
			    	 BINavNode k [] = kid.getNavChildren();
			    	 for(int jj = 0; jj < k.length; jj++)
			    	 {
			    		 BINavNode o = k[jj];
			    		 // Only the second level is tested by name; the first-level children are
			    		 // scanned regardless of their names.
			    		 if(o.getNavName().equalsIgnoreCase("OrigGraphic"))
			    		 {
			    			 BINavNode origkids [] = o.getNavChildren();
			    			 for(int w = 0; w < origkids.length; w++)
			    			 {
			    				 BINavNode kk = origkids[w];
			    				 if(kk.getNavName().equalsIgnoreCase("Imperial"))
			    					 
			    				 {
			    				   BINavNode newkids [] = kk.getNavChildren();
			    				   for(int x = 0; x < newkids.length; x++)
			    				   {
			    					   BINavNode newkid = newkids[x];
			    					   // The type is checked by name through ReflectUtils.isType
			    					   // before the cast, so a leaf of another type is skipped
			    					   // rather than causing a ClassCastException.
			    					   if( ReflectUtils.isType((BObject)newkid, "JciN2ColorTEC3000GV2Model1") &&  this.model1Master == null)
			    					   {
			    						   this.model1Master  = (BJciN2ColorTEC3000GV2Model1)newkid;
			    					   }
			    					   if( ReflectUtils.isType((BObject)newkid, "JciN2ColorTEC3000GV2Model2") && this.model2Master == null)
			    					   {
			    						   this.model2Master  = (BJciN2ColorTEC3000GV2Model2)newkid;			    					   			    						   
			    					   }
			    					   if( ReflectUtils.isType((BObject)newkid, "JciN2ColorTEC3000GV2Model3") && this.model3Master == null)
			    					   {
			    						   this.model3Master  = (BJciN2ColorTEC3000GV2Model3)newkid;
			    					   }
			    				   } //for new kids
			    			    }else
			    			    {
			    			    	// Folders named neither Imperial nor Metric are ignored.
			    			    	if(kk.getNavName().equalsIgnoreCase("Metric"))
			    			    	{
						    			  BINavNode newkids [] = kk.getNavChildren();
						    			  for(int x = 0; x < newkids.length; x++)
						    			  {
						    				   BINavNode newkid = newkids[x];
						    				   if( ReflectUtils.isType((BObject)newkid, "JciN2ColorTEC3000GV2Model1") && this.model1MasterMetric  == null)
						    				   {
						    					   this.model1MasterMetric  = (BJciN2ColorTEC3000GV2Model1)newkid;
						    				   }
						    					if( ReflectUtils.isType((BObject)newkid, "JciN2ColorTEC3000GV2Model2") && this.model2MasterMetric  == null)
	 					    				   {
						    						this.model2MasterMetric  = (BJciN2ColorTEC3000GV2Model2)newkid;			    					   			    						   
						    				   }
						    					if( ReflectUtils.isType((BObject)newkid, "JciN2ColorTEC3000GV2Model3") && this.model3MasterMetric  == null)
						    				    {
						    						this.model3MasterMetric  = (BJciN2ColorTEC3000GV2Model3)newkid;
						    				    }
						    			  }			    			    		
						    	  }			    			    	
			    			}// end of else the nav object is metric
			    			 }
			    			 
			    		 } // master graphic
			    		 
			    		 else
			    			 
			    			 if(o.getNavName().equalsIgnoreCase("NeqlGraphic"))
			    				 
			    		 {
			    			 // Same walk as the OrigGraphic branch, but it looks for the Neql type
			    			 // names and fills the Neql and Metric Neql slots.
			    			 BINavNode neqlkids [] = o.getNavChildren();
			    			 for(int ww = 0; ww < neqlkids.length; ww++)
			    			 {
			    				 BINavNode mm = neqlkids[ww];
			    				 if(mm.getNavName().equalsIgnoreCase("Imperial"))
			    						 
			    				 {
			    					   BINavNode nikids [] = mm.getNavChildren();
			    					   for(int xxx = 0; xxx < nikids.length; xxx++)
			    					   {
			    						   BINavNode nikid = nikids[xxx];
			    						   if( ReflectUtils.isType((BObject)nikid, "JciN2ColorTEC3000GV2Model1Neql") && this.model1MasterNeql  == null)
			    						     {
			    						         this.model1MasterNeql  = (BJciN2ColorTEC3000GV2Model1Neql)nikid;
			    						      }
			    						   if( ReflectUtils.isType((BObject)nikid, "JciN2ColorTEC3000GV2Model2Neql") && this.model2MasterNeql  == null)
					    					  {
			    						         this.model2MasterNeql  = (BJciN2ColorTEC3000GV2Model2Neql)nikid;			    					   			    						   
			    						   }
			    						   if( ReflectUtils.isType((BObject)nikid, "JciN2ColorTEC3000GV2Model3Neql") && this.model3MasterNeql  == null)
			    						     {
			    						          this.model3MasterNeql  = (BJciN2ColorTEC3000GV2Model3Neql)nikid;
			    						       }
			    					   } //for new kids
			    					   } //then this is the imperial model
			    					   else if(mm.getNavName().equalsIgnoreCase("Metric"))
			    			    	       {
			    						       BINavNode newkids [] = mm.getNavChildren();
			    						       for(int xy = 0; xy < newkids.length; xy++)
			    						        {
			    							         BINavNode nmkid = newkids[xy];
			    							         if( ReflectUtils.isType((BObject)nmkid, "JciN2ColorTEC3000GV2Model1Neql") && this.model1MasterMetricNeql  == null)
			    							         {
			    							        	 this.model1MasterMetricNeql  = (BJciN2ColorTEC3000GV2Model1Neql)nmkid;
			    							         }
			    							         if( ReflectUtils.isType((BObject)nmkid, "JciN2ColorTEC3000GV2Model2Neql") && this.model2MasterMetricNeql  == null)
					    						      {
			    							        	 this.model2MasterMetricNeql  = (BJciN2ColorTEC3000GV2Model2Neql)nmkid;			    					   			    						   
					    						      }
			    							         if( ReflectUtils.isType((BObject)nmkid, "JciN2ColorTEC3000GV2Model3Neql") && this.model3MasterMetricNeql  == null)
			    							         {
			    							        	 this.model3MasterMetricNeql  = (BJciN2ColorTEC3000GV2Model3Neql)nmkid;
			    							          }
			    						        } //for newkids
			    		   	    	         }	    			 
			    			 }// for neql nmkids 
			    			 
			    		     }// end of in the masters neql 			    			 
			    	 } // to check for orig and neql
			    		 
			     }//for kids
			     // Set after the full walk, so true means the palette was scanned, not that all
			     // twelve masters were found.
			     result = true;

		   }
		   return result;
	   }

	   /**
	    * Covers only the three OrigGraphic Imperial masters; codes 3 to 5 and any other value fall
	    * to default and return null.
	    */
	   public BDevice getTEC3000Master(int ttype)
	   { 
		   BDevice result = null;
		   switch(ttype)
		   {
		     case TEC3000MODEL1FLOATFC:
		    		result = model1Master;
		    		break;

		     case TEC3000MODEL2PROPFC:
		     		result = model2Master;
		     		break;

		     case TEC3000MODEL3ROOFTOP:
		     		result = model3Master;
		     		break;

		    default:
		    	break;   	
		   }
		   return result;         
	   }


   // any unit other than METRIC selects the imperial master
   public BDevice getTEC3000Master(int ttype, int uom)
     { 
  	   // Handles all six model codes; for example ttype 4 with uom 1 (METRIC) returns
  	   // model2MasterMetricNeql, and ttype 4 with uom 7 returns model2MasterNeql.
  	   BDevice result = null;
  	   switch(ttype)
  	   {
  	     case TEC3000MODEL1FLOATFC:
	    	switch(uom) {
				case IMPERIAL:
				default:
					result = model1Master;
					break;
				case METRIC:
					result = model1MasterMetric;
					break;	    		
	    	}
	    	break;

  	     case TEC3000MODEL2PROPFC:
  	       switch(uom) {
				case IMPERIAL:
				default:
					result = model2Master;
					break;
				case METRIC:
					result = model2MasterMetric;
					break;	    		
  	       }
	     	break;

  	     case TEC3000MODEL3ROOFTOP:
  	       switch(uom) {
				case IMPERIAL:
				default:
					result = model3Master;
					break;
				case METRIC:
					result = model3MasterMetric;
					break;	    		
  	       }
	     	break;
  	    // The Neql model codes pick from the Neql fields, so this overload reaches Neql masters
  	    // without a separate binding argument.
  	    case TEC3000MODEL1FLOATFCNEQL:
  	    	switch(uom) {
				case IMPERIAL:
				default:
					result = this.model1MasterNeql ;
					break;
				case METRIC:
					result = model1MasterMetricNeql;
					break;	    		
	    	}
	    	break;

	     case TEC3000MODEL2PROPFCNEQL:
	            switch(uom) {
				case IMPERIAL:
				default:
					result = model2MasterNeql;
					break;
				case METRIC:
					result = model2MasterMetricNeql;
					break;	    		
	            }
	     		break;

	     case TEC3000MODEL3ROOFTOPNEQL:
	             switch(uom) {
				case IMPERIAL:
				default:
					result = model3MasterNeql;
					break;
				case METRIC:
					result = model3MasterMetricNeql;
					break;	    		
	             }
	     		break;
  	    default:
  	    	break;   	
  	   }
  	   return result;         
     }





   // any unit other than METRIC selects the imperial masters
   public BDevice getTEC3000Master(int ttype, int uom, int origOrNeql)
   { 
	   // Only model codes 0 to 2 are matched; the Neql model codes 3 to 5 return null here. For
	   // example ttype 2, uom 1, origOrNeql 1 returns model3MasterMetricNeql.
	   BDevice result = null;
	   switch(ttype)
	   {
	     case TEC3000MODEL1FLOATFC:
	    	switch(uom) {
				case IMPERIAL:
				default:
					// A binding value other than 0 or 1 matches no case and leaves result null;
					// the last case needs no break because the switch ends there.
					switch(origOrNeql)
					{
						case ORIG_GRAPHIC_BINDING: result = model1Master; break;
						case NEQL_GRAPHIC_BINDING: result = model1MasterNeql;
					}
					break;
				case METRIC:
					switch(origOrNeql)
					{
						case ORIG_GRAPHIC_BINDING:
							result = model1MasterMetric;
							break;
						case NEQL_GRAPHIC_BINDING:
							result = model1MasterMetricNeql;
					}

					break;	    		
	    	}
	    	break;

	     case TEC3000MODEL2PROPFC:
	       switch(uom) {
				case IMPERIAL:
				default:
					switch(origOrNeql)
					{
						case ORIG_GRAPHIC_BINDING:
							result = model2Master;
							break;
						case NEQL_GRAPHIC_BINDING:
							result = model2MasterNeql;
					}
					break;
				case METRIC:
					switch(origOrNeql)
					{
						case ORIG_GRAPHIC_BINDING:
							result = model2MasterMetric;
							break;
						case NEQL_GRAPHIC_BINDING:
							result = model2MasterMetricNeql;
					}
                    break;	    		
	       }
	     	break;

	     case TEC3000MODEL3ROOFTOP:
	       switch(uom) {
				case IMPERIAL:
				default:
					switch(origOrNeql)
					{
						case ORIG_GRAPHIC_BINDING:
							result = model3Master;
							break;
						case NEQL_GRAPHIC_BINDING:
							result = model3MasterNeql;
					}
					break;
				case METRIC:
					switch(origOrNeql)
					{
						case ORIG_GRAPHIC_BINDING:
							result = model3MasterMetric;
							break;
						case NEQL_GRAPHIC_BINDING:
							result = model3MasterMetricNeql;
					}
					break;	    		
	       }
	     	break;
	    // Unknown model codes, including 3 to 5, leave result null.
	    default:
	    	break;   	
	   }
	   return result;         
   }
   

    
    /**
     * Lexicon tied to this class, shared by all instances.
     */
    public final static Lexicon lex   = Lexicon.make(JciN2ColorTEC3000SelectionSupportGV2.class);
	 
	     /**
	      * Only tested for null by loadPaletteInfo; its value is never resolved.
	      */
	     BOrd paletteOrd; 

	     /**
	      * Palette nav node found by loadPaletteInfo; loadTEC3000Masters does nothing while it is
	      * null.
	      */
	     BINavNode paletteRoot;

	     /**
	      * Imperial masters from the OrigGraphic folder, returned for IMPERIAL or any non-METRIC
	      * unit.
	      */
	     BJciN2ColorTEC3000GV2Model1 model1Master; // float controller
	     BJciN2ColorTEC3000GV2Model2 model2Master; // PROP FC controller
	     BJciN2ColorTEC3000GV2Model3 model3Master; // rooftop controller

	     /**
	      * Metric masters from the OrigGraphic folder, returned only for METRIC.
	      */
	     BJciN2ColorTEC3000GV2Model1 model1MasterMetric; // float controller
	     BJciN2ColorTEC3000GV2Model2 model2MasterMetric; // PROP FC controller
	     BJciN2ColorTEC3000GV2Model3 model3MasterMetric; // rooftop controller
	     
	     /**
	      * Imperial masters from the NeqlGraphic folder.
	      */
	     BJciN2ColorTEC3000GV2Model1Neql model1MasterNeql; // float controller
	     BJciN2ColorTEC3000GV2Model2Neql model2MasterNeql; // PROP FC controller
	     BJciN2ColorTEC3000GV2Model3Neql model3MasterNeql; // rooftop controller

	     BJciN2ColorTEC3000GV2Model1Neql model1MasterMetricNeql; // Metric float controller
	     BJciN2ColorTEC3000GV2Model2Neql model2MasterMetricNeql; // Metric PROP FC controller
	     BJciN2ColorTEC3000GV2Model3Neql model3MasterMetricNeql; // Metric rooftop controller

	     /**
	      * Model codes accepted by every getTEC3000Master overload.
	      */
	     public final static int TEC3000MODEL1FLOATFC = 0; 
	     public final static int TEC3000MODEL2PROPFC = 1;
	     public final static int TEC3000MODEL3ROOFTOP = 2;
	     
	     /**
	      * Neql model codes, matched only by the two-argument overload.
	      */
	     public final static int TEC3000MODEL1FLOATFCNEQL = 3; 
	     public final static int TEC3000MODEL2PROPFCNEQL = 4;
	     public final static int TEC3000MODEL3ROOFTOPNEQL = 5;
	 
	     /**
	      * Unit codes; the getters treat any value other than METRIC as IMPERIAL.
	      */
	     public final static int IMPERIAL = 0;
	     public final static int METRIC = 1;
	     
	     /**
	      * Binding codes for the three-argument overload; other values give null.
	      */
	     public final static int ORIG_GRAPHIC_BINDING = 0;
	     public final static int NEQL_GRAPHIC_BINDING = 1;

} // class
