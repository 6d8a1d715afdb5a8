package com.tridium.tagdictionary.ui;

import com.tridium.tagdictionary.util.TagDictionaryUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * UI helpers for tag dictionaries.
 */
public final class TagDictionaryUiUtil
{
  private TagDictionaryUiUtil() {}

  /**
   * Dialog Box to select newly discovered tags into Tag groups for components.
   * 
   * @param owner The parent widget dialog.
   * @param compTagGroupChoices the list of selectable tag groups.
   * @param lex the lexicon for the dialog texts.
   * @return the dialog result, or 2 if there is nothing to select.
   */
  public static int selectTagGroupChoicesFlat( BWidget owner,
                                               List<TagDictionaryUtil.ComponentTagGroupChoices> compTagGroupChoices, Lexicon lex )
  {
    // A null or empty list returns 2 without opening the dialog; the tag group report applies
    // changes only when the result is 1.
    if(compTagGroupChoices == null || (compTagGroupChoices != null && compTagGroupChoices.isEmpty()))
    {
      return 2;
    }
    else
    {
      // The three info texts are joined with carriage returns into one message.
      StringBuilder infoSb = new StringBuilder(lex.getText( "selectTagGroupDialog.info1" ));
      infoSb.append('\r').append(lex.getText( "selectTagGroupDialog.info2" ) );
      infoSb.append('\r').append(lex.getText( "selectTagGroupDialog.info3" ));
      // The cast requires the caller's list to be an ArrayList; any other List type throws
      // ClassCastException here.
      BSelectTagGroupDialog selectDialog = new BSelectTagGroupDialog(owner,lex.getText( "selectTagGroupDialog.title" )     
                                                                       , "", infoSb.toString(), false, false, true,
                                                                       (ArrayList<TagDictionaryUtil.ComponentTagGroupChoices>)compTagGroupChoices, false);
      selectDialog.setIsDeploy(false);
      selectDialog.openDialog();

      return selectDialog.getResult();
    }
  }
  
}
