package com.rennovio.jciN2Parser;

import javax.baja.util.Lexicon;

/**
 * curVal mirrors whichever setter ran last, and toString and equals use only curVal and propId.
 */
public class Data {


  public Data()
  {
  }

   /**
    * Set the value of enum.
    * @param eInput  Value to assign to enum.
    */
   public void setEnum(Enum eInput)
   {
      enumVal = eInput;
      curVal = enumVal;
   }

   /**
    * Get the enum.
    * @return  Value of enum.
    */
   public Enum getEnum()
   {
      return enumVal;
   }



    /**
     * Set the value of propId.
     * @param propId  Value to assign to propId.
     */
   public void setPropId(Integer propId)
   {
      this.propId = propId;
   }

   /**
    * Get the propId.
    * @return  Value of propId.
    */
   public Integer getPropId()
   {
      return propId;
   }

   /**
    * Set the value of listof.
    * @param listof  Value to assign to listof.
    */
   public void setListof(ValueList listof)
   {
      this.listof = listof;
      curVal = listof;
   }

   /**
    * Get the listof.
    * @return  Value of listof.
    */
   public ValueList getListof()
   {
      return listof;
   }

   /**
    * Set the value of none.
    * @param none  Value to assign to none.
    */
   public void setNone(String none)
   {
      // none sets curVal to "", so this value reads as empty rather than as its own
      // text.
      this.none = none;
   
     curVal = "";
   }

   /**
    * Get the none.
    * @return  Value of none.
    */
   public String getNone()
   {
      return none;
   }

   /**
    * Set the value of string.
    * @param string  Value to assign to string.
    */
   public void setString(String string)
   {
      this.string = string;
      curVal = string;
   }

   /**
    * Get the string.
    * @return  Value of string.
    */
   public String getString()
   {
      return string;
   }

   /**
    * Set the value of numeric.
    * @param numeric  Value to assign to numeric.
    */
   public void setNumeric(String numeric)
   {
      this.numeric = numeric;
      curVal = numeric;
   }

   /**
    * Get the numeric.
    * @return  Value of numeric.
    */
   public String getNumeric()
   {
      return numeric;
   }

   public double getContent()
   {
      return 2.0d;
   }

   public String toString()
   {
      if (curVal != null)
         {
         return curVal.toString();
         }
     else
        return null;
   }

    public boolean equals(Object obj)
    {
        if (obj instanceof Data)
        {
            Data other = (Data)obj;

            // Compare the current values and property ids, including nulls
            return equals(curVal, other.curVal) && equals(propId, other.propId);
        }
        
        return false;
    }

    private boolean equals(Object obj1, Object obj2)
    {
        return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
    }

    /**
     * Copies newVal's value into the first field that is already non-null here, checking in the
     * order enum, none, numeric, propId, string.
     */
    public void updateCurVal(Data newVal) {
      if ((this.getEnum()) != null) {

        this.setEnum(newVal.getEnum());
      }
      else if ((this.getNone()) != null) {
        this.setNone(newVal.getNone());
      }
      else if ((this.getNumeric()) != null) {
        this.setNumeric(newVal.getNumeric());
      }
      else if ((this.getPropId()) != null) {
        this.setPropId(newVal.getPropId());
      }
      else if ((this.getString()) != null) {
        this.setString(newVal.getString());
      }
  }
  public int hashCode() {
        return java.util.Objects.hash(curVal, propId);
    }      

  static final Lexicon lex = Lexicon.make(Data.class);
   private String none;
   private String string;
   private String numeric;
   private Integer propId;
   private Enum enumVal;
   /**
    * Until a setter runs, curVal holds the lexicon's no-value text, so toString never returns null
    * by default.
    */
   private Object curVal = lex.getText("data.noValueSet");
   private ValueList listof;
}
