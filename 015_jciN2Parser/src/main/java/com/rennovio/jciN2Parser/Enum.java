package com.rennovio.jciN2Parser;

public class Enum {

   /**
    * Set the value of set.
    * @param set  Value to assign to set.
    */
   public void setSet(Integer set)
   {
      this.set = set;
   }

   /**
    * Get the set.
    * @return  Value of set.
    */
   public Integer getSet()
   {
      return set;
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
      // When text is unset but set and content are present, text is filled with "", and that value
      // is then kept.
      if ((null == text) && (null != set) && (null != content))
      {
         try
         {
           text = "";
         }
         catch (NumberFormatException nfe)
         {
         }
      }

      return text;
   }


   /**
    * Set the value of content.
    * @param content  Value to assign to content.
    */
   public void setContent(String content)
   {
      this.content = content;
   }

    /**
     * Get the content.
     * @return  Value of content.
     */
   public String getContent()
   {
      return content;
   }

   /**
    * Set the value of nil.
    * @param nil  Value to assign to nil.
    */
   public void setNil(Integer nil)
   {
      this.nil = nil;
   }

   /**
    * Get the nil.
    * @return  Value of nil.
    */
   public Integer getNil()
   {
      return nil;
   }

    /**
     * Set the value of nil.
     * @param nil  Value to assign to nil.
     */
   public void setNil(boolean nil)
   {
      if (nil)
      {
         setNil(new Integer(1));
      }
      else
      {
         setNil((Integer)null);
      }
   }

   /**
    * Get the nil.
    * @return  Value of nil.
    */
   public boolean isNil()
   {
      // Any non-zero nil counts as nil, and a null nil counts as not nil.
      return (this.nil == null) ? false : (this.nil.intValue() != 0);
   }

   public boolean equals(Object obj)
   {
      if (obj instanceof Enum)
      {
         Enum other = (Enum)obj;

         // Compare the values, including nulls
         return    equals(getSet(), other.getSet()) &&
            equals(getText(), other.getText()) &&
            equals(getContent(), other.getContent());
      }
      return false;
   }
   
   private boolean equals(Object obj1, Object obj2)
   {
       return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
   }


   /**
    * hashCode is built from the values that equals compares.
    */
   public int hashCode() {
        return java.util.Objects.hash(getSet(), getText(), getContent());
    }      

   private Integer set;
   private String text;
   private String content;
   private Integer nil;
}
