package com.rennovio.jciFxDriverAppliance.ui;

import java.util.Comparator;
import javax.baja.nre.util.Array;
import javax.baja.ui.BDialog;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;

public class BJciLibraryEditor extends BDialog  {

   //helpers
    static final Lexicon lex=Lexicon.make(BJciLibraryEditor.class);  //module lexicon  
 
    /**
     * These are the rows behind the table model, in display order. Sorting replaces this reference
     * rather than reordering in place, so nothing else should keep its own copy.
     */
    Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
    BTable FxOrigtable;
  
    //comparators
    static final Comparator<Object> intNameComparatorAscending= new Comparator<Object>()
    {
        // Rows are ordered by profile name with String.compareTo, which is case-sensitive: every
        // upper-case ASCII letter sorts before every lower-case one. The cast only holds if every
        // row is a BJciLibraryPoint.
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getProfileName();
            String nameB = ((BJciLibraryPoint)pt_b).getProfileName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    }; 
    
    /**
     * The descending variants swap the operands instead of negating the result. This gives the
     * exact reverse of the ascending order without negating Integer.MIN_VALUE.
     */
    static final Comparator<Object> intNameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getProfileName();
            String nameB = ((BJciLibraryPoint)pt_b).getProfileName();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    }; 

    static final Comparator<Object> stdNameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getStandardName();
            String nameB = ((BJciLibraryPoint)pt_b).getStandardName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> stdNameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getStandardName();
            String nameB = ((BJciLibraryPoint)pt_b).getStandardName();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> stdDescComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getDescription();
            String nameB = ((BJciLibraryPoint)pt_b).getDescription();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> stdDescComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {
            
            String nameA = ((BJciLibraryPoint)pt_a).getDescription();
            String nameB = ((BJciLibraryPoint)pt_b).getDescription();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    /**
     * The condition, unit and point-order comparators below cast to BJciFXOrigLibraryPoint. The
     * sort throws ClassCastException if the array holds any other point type.
     */
    static final Comparator<Object> cond1NameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Name();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond1NameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Name();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond1TestComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Test();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
        
    static final Comparator<Object> cond1TestComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition1Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition1Test();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond2NameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Name();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond2NameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Name();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> cond2TestComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Test();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
        
    static final Comparator<Object> cond2TestComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition2Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition2Test();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> cond3NameComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Name();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    }; 
    
    static final Comparator<Object> cond3NameComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Name();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Name();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    }; 
    
    static final Comparator<Object> cond3TestComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Test();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
        
    static final Comparator<Object> cond3TestComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getCondition3Test();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getCondition3Test();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  

    static final Comparator<Object> alternateSIUnitsComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateSIUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateSIUnits();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    }; 
    
    static final Comparator<Object> alternateSIUnitsComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateSIUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateSIUnits();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    }; 

    static final Comparator<Object> alternateUSUnitsComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateUSUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateUSUnits();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;            
        }        
    };  
    
    static final Comparator<Object> alternateUSUnitsComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {            
            String nameA = ((BJciFXOrigLibraryPoint)pt_a).getAlternateUSUnits();
            String nameB = ((BJciFXOrigLibraryPoint)pt_b).getAlternateUSUnits();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;            
        }        
    };  
    
    /**
     * Point order is held as a string but compared as a number, so "9" sorts before "10". Plain
     * string order would put "10" first.
     */
    static final Comparator<Object> pointOrderComparatorAscending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {       
            
            int comparevalue = 0;

            String nameA = ((BJciLibraryPoint)pt_a).getPointOrder();
            String nameB = ((BJciLibraryPoint)pt_b).getPointOrder();
            try {
                // Integer.valueOf throws NumberFormatException on an empty, non-numeric or
                // out-of-range string. The catch then leaves comparevalue at 0, so such a pair
                // counts as equal.
                Integer intA = Integer.valueOf(nameA);
                Integer intB = Integer.valueOf(nameB);
                comparevalue = intA.compareTo(intB);
            }
            catch(Exception e){
                // unparsable point order: treat as equal
            }

            return comparevalue;            
        }        
    };
    
    /**
     * This is the same numeric comparison with the operands swapped, so larger point orders come
     * first. Unparsable values still compare as equal.
     */
    static final Comparator<Object> pointOrderComparatorDecending= new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b) {       
            
            int comparevalue = 0;

            String nameA = ((BJciLibraryPoint)pt_a).getPointOrder();
            String nameB = ((BJciLibraryPoint)pt_b).getPointOrder();
            try {
                Integer intA = Integer.valueOf(nameA);
                Integer intB = Integer.valueOf(nameB);
                comparevalue = intB.compareTo(intA);
            }
            catch(Exception e){
                // unparsable point order: treat as equal
            }

            return comparevalue;         
        }        
    };
  
 /**
  * This is the table model for the library points. Row order follows origptrows, and the column
  * indexes here must match getColumnName, getValueAt and sortByColumn.
  */
 class FXOrigLibPointTableModel extends TableModel  
    {
        /**
         * The column numbers in this switch are the same indexes getColumnName uses. Columns 3 to
         * 9 and 19 have no comparator and fall through to default, which leaves the order
         * unchanged but still refreshes the table.
         */
        public void sortByColumn( int col, boolean ascending ){
            // Every column passes through this check first, so the switch below is reached only
            // for a column isColumnSortable accepts.
            if ( !isColumnSortable(col)){
                return;
            }
                        
            switch (col){
                case 0: 
                    if (ascending){
                        // The result of sort is assigned back to origptrows. The table reads rows
                        // by index from this field, so the assignment is what makes the new order
                        // visible.
                        origptrows = origptrows.sort(intNameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(intNameComparatorDecending);
                    }
                    break;
                case 1: 
                    if (ascending){
                        origptrows = origptrows.sort(stdNameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(stdNameComparatorDecending);
                    }
                    break;
                case 2: 
                    if (ascending){
                        origptrows = origptrows.sort(stdDescComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(stdDescComparatorDecending);
                    }
                    break;
                case 10:
                    if (ascending){
                        origptrows = origptrows.sort(cond1NameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond1NameComparatorDecending);
                    }
                    break;
                case 11:
                    if (ascending){
                        origptrows = origptrows.sort(cond1TestComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond1TestComparatorDecending);
                    }
                    break;
                case 12:
                    if (ascending){
                        origptrows = origptrows.sort(cond2NameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond2NameComparatorDecending);
                    }
                    break;
                case 13:
                    if (ascending){
                        origptrows = origptrows.sort(cond2TestComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond2TestComparatorDecending);
                    }
                    break;    
                case 14:
                    if (ascending){
                        origptrows = origptrows.sort(cond3NameComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond3NameComparatorDecending);
                    }
                    break;
                case 15:
                    if (ascending){
                        origptrows = origptrows.sort(cond3TestComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(cond3TestComparatorDecending);
                    }
                    break;  
                case 16:
                    if (ascending){
                        origptrows = origptrows.sort(alternateSIUnitsComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(alternateSIUnitsComparatorDecending);
                    }
                    break;  
             case 17:
                    if (ascending){
                        origptrows = origptrows.sort(alternateUSUnitsComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(alternateUSUnitsComparatorDecending);
                    }
                    break;
             case 18:
                    if (ascending){
                        origptrows = origptrows.sort(pointOrderComparatorAscending);
                    }
                    else{
                        origptrows = origptrows.sort(pointOrderComparatorDecending);
                    }
                    break;  
                    
                default :
                    break;
            }
            
            // The table is refreshed only after origptrows holds the new order. Doing it earlier
            // would redraw the rows in their old order.
            FxOrigtable.getModel().updateTable(true);
            FxOrigtable.repaint();
        }
        
        public boolean isColumnSortable( int col ){
            return false;
        }
        
        public int getRowCount() 
        { 
            return origptrows.size(); 
        }
        public int getColumnCount() 
        { 
            // This count must stay in step with the cases in getColumnName and getValueAt. Indexes
            // 0 to 19 map to real columns, and anything else shows "???".
            return 20; 
        }
        
        /**
         * Header texts come from the module lexicon, and the keys must exist there for each index
         * from 0 to 19.
         */
        public String getColumnName(int col) 
        {
            switch(col) 
            {
            case 0: 
                return lex.getText("libraryEditor.profilenamecol");
            case 1: 
                return lex.getText("libraryEditor.fx40namecol");
            case 2: 
                return lex.getText("libraryEditor.desccol");
            case 3: 
                return lex.getText("libraryEditor.importcol");
            case 4: 
                return lex.getText("libraryEditor.alarmcol");
            case 5: 
                return lex.getText("libraryEditor.totcol");
            case 6:
                return lex.getText("libraryEditor.trendcovenablelabel");
             case 7:
                return lex.getText("libraryEditor.trendtolcol");
            case 8:
                return lex.getText("libraryEditor.trendintenablecol");
            case 9:
                return lex.getText("libraryEditor.trendintcol");
            case 10: 
                return lex.getText("libraryEditor.condname1col");
            case 11: 
                return lex.getText("libraryEditor.condtest1col");
             case 12: 
                return lex.getText("libraryEditor.condname2col");
             case 13: 
                return lex.getText("libraryEditor.condtest2col");
             case 14:                 
                return lex.getText("libraryEditor.condname3col");
            case 15: 
                return lex.getText("libraryEditor.condtest3col");     
            case 16: 
                return lex.getText("libraryEditor.alternatesiunitscol");
            case 17: 
                return lex.getText("libraryEditor.alternateusunitscol");  
            case 18: 
                return lex.getText("libraryEditor.pointOrderCol");  
            case 19:
                return lex.getText("libraryEditor.tagsCol");     
            default: 
                // This placeholder header marks a column index outside 0 to 19.
                return "???";
            }
        }
                
        public Object getValueAt(int row, int col)
        {
            // Rows are looked up by position in origptrows, so row must be within 0 to size()-1.
            // The cast requires every element to be a BJciFXOrigLibraryPoint.
            BJciFXOrigLibraryPoint point = (BJciFXOrigLibraryPoint)origptrows.get(row);
            switch(col) 
            {
            case 0: 
                return point.getProfileName();
            case 1: 
                return point.getStandardName(); 
            case 2: 
                return point.getDescription(); 
            case 3: 
                // Boolean flags are shown as the text "true" or "false" rather than as Boolean
                // objects.
                return String.valueOf( point.getImportEnabled() ); 
            case 4: 
                return String.valueOf( point.getAlarmEnabled() ); 
            case 5: 
                return String.valueOf( point.getTotalizationEnabled() ); 
            case 6:
                return String.valueOf( point.getCovTrendEnabled() ); 
            case 7:
                return point.getTrendTolerance(); 
            case 9: 
                return point.getTrendInterval(); 
            case 10: 
                return point.getCondition1Name(); 
             case 11: 
                return point.getCondition1Test(); 
            case 12: 
                return point.getCondition2Name(); 
            case 13: 
                return point.getCondition2Test(); 
            case 14: 
                return point.getCondition3Name(); 
            case 15: 
                return point.getCondition3Test();   
            case 16: 
                return point.getAlternateSIUnits();  
             case 17: 
                return point.getAlternateUSUnits(); 
            case 18: 
                return point.getPointOrder(); 
            case 19: 
                return point.getTags();
            default: 
                return "???";
            }
        }        
    }//end orig table model
}
