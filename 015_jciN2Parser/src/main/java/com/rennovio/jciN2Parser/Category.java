package com.rennovio.jciN2Parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class Category {

   public Category()
   {
   }

   /**
    * Set the value of set.
    * @param set  Value to assign to set.
    */
   public void setSet(int set)
   {
      this.set = set;
   }

   /**
    * Get the set.
    * @return  Value of set.
    */
   public int getSet()
   {
      return set;
   }

   /**
    * Set the value of enum.
    * @param enumVal  Value to assign to enum.
    */
   public void setEnum(int enumVal)
   {
      this.enumVal = enumVal;
   }

   /**
    * Get the enum.
    * @return  Value of enum.
    */
   public int getEnum()
   {
      return enumVal;
   }


   /**
    * Set the value of text.
    * @param text  Value to assign to text.
    */
   public void setText(String text)
   {
      this.text = text;
   }

   /**
    * Get the text.
    * @return  Value of text.
    */
   public String getText()
   {
      return text;
   }

   /**
    * Set the value of isCreatable, which is kept in isMappable.
    * @param mappableIn  Value to assign to isMappable.
    */
   public void setIsCreatable(Boolean mappableIn)
   {
      this.isMappable = mappableIn;
   }

   /**
    * Gets the value of isCreatable, which is kept in isMappable.
    * @return  Value of isMappable.
    */
   public Boolean getIsCreatable()
   {
      return isMappable;
   }
   
   /**
    * Set the value of isMappable.
    * @param mappableIn  Value to assign to isMappable.
    */
   public void setIsMappable(Boolean mappableIn)
   {
      this.isMappable = mappableIn;
   }

   /**
    * Gets the value of isMappable.
    * @return  Value of isMappable.
    */
   public Boolean getIsMappable()
   {
      return isMappable;
   }

   /**
    * Set the value of isMapped.
    * @param mappedIn  Value to assign to isMapped.
    */
   public void setMapped(Boolean mappedIn)
   {
      this.isMapped = mappedIn;
   }

   /**
    * Gets the value of isMapped.
    * @return  Value of isMapped.
    */
   public Boolean getMapped()
   {
      return isMapped;
   }

   /**
    * Set the value of object.
    * @param object  Value to assign to object.
    */
   public void setObject(Collection<Object> object)
   {
      this.object = object;
   }

   /**
    * Get the collection of object.
    * @return  Collection of object.
    */
   public Collection<Object> getObject()
   {
      return object;
   }

   /**
    * Set the value of category.
    * @param category  Value to assign to category.
    */
   public void setCategory(Collection<Object> category)
   {
      this.category = category;
   }

   /**
    * Get the collection of category.
    * @return  Collection of category.
    */
   public Collection<Object> getCategory()
   {
      return category;
   }

   /**
    * Set isTaggedForMapping
    * @param mappedIn  Value to assign to isTaggedForMapping
    */
   public void setIsTaggedForMapping(boolean mappedIn)
   {
      this.isTaggedForMapping = mappedIn;
   }

   public boolean getIsTaggedForMapping()
   {
      return isTaggedForMapping;
   }

   public void addObject(JciObject objectIn)
   {
   }

   public void setItemRef(String refIn)
   {
     itemRef = refIn;
   }


   public String getItemRef() {
     return itemRef;
   }

   public boolean getIsCategory() {
     return true;
   }
   
   /**
    * Only categories with set -1 show their text, and all others display as empty.
    */
   public String toString() {
     if (set == -1) {
        return text;
     }
     else {
       return "";
     }
   }

   public boolean equals(Object obj)
  {
    Category other;
    if (obj instanceof Category)
      {
        other = (Category)obj;
        if (Objects.equals(other.toString(), toString()) && other.set == set && other.enumVal == enumVal)
        {
          return true;
        }
      }
    return false;
  }

  /**
   * hashCode is based on the same displayed text that equals compares, so equal categories
   * land in the same hash bucket.
   */
  public int hashCode() {
        return Objects.hashCode(toString());
    }

   private int enumVal;
   private int set;
   private String text;

   private String itemRef;

   private Collection<Object> object = new ArrayList<Object>(10);
   private Collection<Object> category = new ArrayList<Object>(10);
   private Boolean isMapped;
   private Boolean isMappable;
   private boolean isTaggedForMapping;
}
