package com.tridium.orion.priv.ui;

import com.tridium.bql.filter.BFilterSet;
import com.tridium.bql.filter.BNullFilter;
import com.tridium.orion.BIOrionObject;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionScheme;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.dt.BDynamicTable;
import com.tridium.orion.priv.dt.BDynamicTableColumn;
import com.tridium.orion.priv.dt.DynamicTableResultModel;
import com.tridium.orion.sql.BPage;
import com.tridium.orion.sql.PropertyValue;
import com.tridium.platform.ui.util.BCommandBoundTable;
import com.tridium.platform.ui.util.BCommandEnablePolicy;
import com.tridium.platform.ui.util.CommandBindings;
import com.tridium.workbench.bql.filter.BFilterSetEditor;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.query.BQuery;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 ** DynamicTableView is a table View for Dynamic Tables, with support for
 ** hyperlinking to rows and filtering.
 */
@NiagaraType(
        agent = @AgentOn(types = "orion:DynamicTable", requiredPermissions = "r")
)
public class BDynamicTableView
    extends BWbComponentView
    implements CommandBindings.Support
{
    @Override
    @Generated
    public Type getType()
    {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BDynamicTableView.class);

////////////////////////////////////////////////////////////////
// BComponentView
////////////////////////////////////////////////////////////////

    @Override
    public void doLoadValue(BObject value, Context cx)
        throws Exception
    {
        OutOfMemoryError outOfMemoryException = null;
        ResultModel model = null;

          try
          {

            BDynamicTable dt= (BDynamicTable) value;
            dt.lease(3);

         // no point in doing anything if there is nothing to do!
            if( dt.getRowType().isNull() ) {
                return;
            }
            dt = DynamicTableResultModel.ensureVisibleColumns( dt );

            BDynamicTableOptions options = BDynamicTableOptions.make();
            int sortCol = options.getSortColumnIndex(dt, cx);
            boolean asc = options.getSortColumnAscForIndex(dt, cx);
            BFilterSet filterSet = options.getFilterSet(dt);

          //  try to get the default filters if we don't have any filters
            if(dt.hasDefaultFilters(cx)  && filterSet == null)
            {
              filterSet = BDynamicTableOptions.rebuildFilterSet(dt, filterSet, cx);
            }

            try
            {
                model = runQuery(dt, sortCol, asc, filterSet, cx);
          }
            catch(OutOfMemoryError e)
            {
            outOfMemoryException = e;
            model =
                new ResultModel((OrionType) dt.getRowType().getTypeSpec().getResolvedType(),
                        dt.getWorkingColumns(cx), new BIOrionObject[0],dt, cx);
            }
            catch(Exception e)
            {
            //attempts to recover from clearly bogus filters by removing them
            options.removeFilterSet( dt );
            throw e;
            }

            bindings = makeCommandBindings();
            table = new BCommandBoundTable(model, new ResultController());

            if (sortCol != -1)
        {
            table.sortByColumn(sortCol, asc);
        }
       }
      catch(Exception ex)
        {
        // fall back to an empty table
        table = new BCommandBoundTable(new ResultModel(), new ResultController());
        BDialog.error(this,
            "Error", "Cannot load table. "+ex.getMessage(), ex);
            ex.printStackTrace();
        }

          BEdgePane main = new BEdgePane();
          
          if (model == null || (model.getRowCount() != BDynamicTable.MAX_RESULT_SIZE && !model.getReachedMax()))
          {
              // no truncation, so the top gets an empty widget
              main.setTop(new BNullWidget());
          }
          else
          {    // show a warning since we truncated a result set
              BLabel label = new BLabel(Lexicon.make(BDynamicTableView.class).getText("onlyTopWarning",
                                                                                      new Object[] {BInteger.make(BDynamicTable.MAX_RESULT_SIZE)}));
              label.setHalign(BHalign.left);
              main.setTop(label);
          }
          main.setCenter(table);

          Command[] commands = getButtonCommands();
          if (commands != null)
          {
              BGridPane buttons = new BGridPane(commands.length);
              buttons.setUniformColumnWidth(true);
              buttons.setColumnGap(5.0D);
              buttons.setColumnAlign(BHalign.fill);
              for (int i = 0; i < commands.length; ++i)
              {
                  buttons.add(null, new BButton(commands[i]));
              }
              main.setBottom(new BBorderPane(buttons, BInsets.make(5.0D, 5.0D, 5.0D, 5.0D)));
          }
          setContent(main);
          if (outOfMemoryException != null)
          {
              BDialog.error(this, outOfMemoryException.getMessage(),
                            "Result Set too Large: Try filtering your query to reduce the result size.",
                            outOfMemoryException);
          }
      }

    public void setBoundCommandEnabled(Command command, boolean bindingBasedState)
    {
        command.setEnabled(bindingBasedState);
    }

    public Command[] getButtonCommands()
    {
        Array<Command> list = new Array<>(Command.class);
        if (hyperlinkCommand != null)
          {
            list.add(hyperlinkCommand);
        }
        //filters are on by default in this view
        list.add( filter = new FilterCommand() );
        return list.trim();
    }


    public CommandBindings makeCommandBindings()
    {
        CommandBindings result = new CommandBindings();
        result.addCommand(hyperlinkCommand = new HyperlinkCommand(),
                          BCommandEnablePolicy.singleSelection);

        return result;
    }

    public Command getDoubleClickCommand()
    {
        return hyperlinkCommand;
    }



    public final CommandBindings getCommandBindings()
    {
        if (bindings == null)
        {
            bindings = makeCommandBindings();
        }
        return bindings;
    }



    public ResultModel runQuery(BDynamicTable dt, int sortCol, boolean asc,  BFilterSet filterSet, Context cx)
                                                                                               throws Exception
    {
        OrionCursor c = null;
        OrionSession session = dt.getOrionDatabase().createSession(cx);
          try
          {
            if(filterSet == null)
            {
              //converts the default filters into a filterset
              filterSet = BDynamicTableOptions.rebuildFilterSet(dt, filterSet, cx);
            }
            BQuery query = dt.getQuery(sortCol, asc, new BPage(0, BDynamicTable.MAX_RESULT_SIZE),
                                               filterSet, cx );
            c = dt.resolve(session, query );
            OrionType dynamicRowType = c.getOrionType();

            // first construct an object, just to get back it's column defs
            ResultModel model =  new ResultModel(
                              dynamicRowType, dt.getWorkingColumns(cx),
                              null, dt, cx );

            // now calculate the results of the query.
            model.calculateResults(dt, dynamicRowType, c, BDynamicTable.MAX_RESULT_SIZE, cx);
            return model;
        }
          finally
          {
              if (c != null)
              {
                  c.close();
              }

              if (session != null)
              {
                  session.close();
              }
          }
    }

    public class ResultModel
        extends DynamicTableResultModel
    {
        public ResultModel()  {}

        public ResultModel(OrionType rowType, BDynamicTableColumn[] cols, BIOrionObject[] rows,
                          BDynamicTable dt, Context cx) {
            super( rowType, cols, rows, dt, cx );
        }

      @Override
    public void sortByColumn( int col, boolean ascending )
        {
        if(manualSort)
          {
                BDynamicTableOptions options = BDynamicTableOptions.make();
                options.setSortColumnIndex((BDynamicTable) getCurrentValue(), col, cx);
            loadValue(getCurrentValue());
          }
        }

     }

    public class ResultController
        extends CommandBindings.TableController
    {
        public ResultController()
        {
            super(BDynamicTableView.this.bindings);
        }

        protected void headerPressed(BMouseEvent event, int column)
        {
            if (event.isButton1Down())
            {
                ((ResultModel) getModel()).setManualSort(true);
                super.headerPressed(event,column);
                ((ResultModel) getModel()).setManualSort(false);
            }
            else
            {
                super.headerPressed(event,column);
            }
        }

        protected void cellDoubleClicked(BMouseEvent event, int row, int column)
        {
            try
            {
                if (getDoubleClickCommand() != null)
                {
                    getDoubleClickCommand().invoke();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

//////////////////////////////////////////////////////////////////
// HyperlinkCommand
//////////////////////////////////////////////////////////////////

    protected class HyperlinkCommand
        extends Command
    {
        public HyperlinkCommand()
        {
            super(BDynamicTableView.this, TYPE.getModule(), "command.hyperlink");
        }

        public CommandArtifact doInvoke()
        {
            try
            {
                int[] selection = table.getSelection().getRows();
                if (selection.length == 0)
                {
                    return null;
                }
                BIOrionObject row = (BIOrionObject)table.getModel().getSubject(selection[0]);

                BDynamicTable dt = (BDynamicTable) getCurrentValue();
                BTypeSpec rowTypeSpec = dt.getRowType().getTypeSpec();
                OrionType rowType = (OrionType)rowTypeSpec.getResolvedType();
                Property[] keys = rowType.getKey();
                PropertyValue[] keyValues = new PropertyValue[keys.length];
                for (int i = 0; i < keys.length; i++)
                {
                    keyValues[i] = new PropertyValue(keys[i], row.get(keys[i]));
                }

                BOrionDatabase db = getDb();
                BOrd hyperlinkOrd = BOrionScheme.makeOrdInSession(db.getOrdInSession(), rowType, keyValues);
                BWbShell shell = getWbShell();
                if (shell != null)
                {
                    shell.hyperlink(hyperlinkOrd);
                }

                return null;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                BDialog.error(BDynamicTableView.this, "Hyperlink failed.", ex);
                return null;
            }
        }
    }

  protected class FilterCommand
      extends Command
  {
    public FilterCommand()
    {
        super(BDynamicTableView.this, TYPE.getModule(), "command.filter");
    }

    public CommandArtifact doInvoke() throws Exception
    {
      configFilters();
      // refresh the view!
      loadValue( getCurrentValue() );

          return null;
    }

    public BImage getIcon()
        {
          BDynamicTableOptions options = BDynamicTableOptions.make();
            BDynamicTable dt = (BDynamicTable)getCurrentValue();
          BFilterSet filterSet = options.getFilterSet(dt);
          // the icon is highlighted when any stored filter is active, or when
          // no filter set is stored but default filters apply


        boolean defaultFilters = dt.hasDefaultFilters(getCurrentContext());

            if(filterSet == null && !defaultFilters || filterSet != null && (!filterSet.anyActive() ))
            {
              return super.getIcon();
            }
          else
        {
          return super.getIcon().getHighlightedImage();
          }

        }
  }


    public void configFilters()
    {
    BDynamicTableOptions options = BDynamicTableOptions.make();
    BDynamicTable dt = (BDynamicTable)getCurrentValue();
    BFilterSet filterSet = options.getFilterSet(dt);

    if(filterSet == null || !BDynamicTableOptions.isFilterSetValid(dt, filterSet, getCurrentContext()))
    {
      filterSet  = BDynamicTableOptions.rebuildFilterSet(dt, filterSet, getCurrentContext());
      options.setFilterSet( dt, filterSet );
    }

    BFilterSetEditor setEditor = new BFilterSetEditor();
    setEditor.loadValue( filterSet );
    BBorderPane borderPane = new BBorderPane(setEditor, 10, 10, 10, 10);

    if(BDialog.open(this, "Filters", borderPane, BDialog.OK_CANCEL) != BDialog.CANCEL)
      {
      try
      {
        if(setEditor.isModified())
        {
          options.setFilterSet( dt, (BFilterSet) setEditor.saveValue() );
        }
        }
        catch (Exception e)
        {
          // a bit odd that we would have issues storing a filterset!
          e.printStackTrace();
          return;
        }
    }

    //if all of our filters are NULL filters, lets remove the filterset!
    filterSet = options.getFilterSet( dt );
    if(!filterSet.anyActive())
      {
      boolean custom = false;
      BDynamicTableColumn[] columns =  dt.getWorkingColumns(getCurrentContext());
      for(int i = 0; i < columns.length; i++)
        {
        if(!columns[i].getDefaultFilter().getType().equals(BNullFilter.TYPE))
          {
          custom = true;
        }
        }

      if(!custom)
        {
        options.removeFilterSet( dt );
        }

      }
    }



    private CommandBindings bindings = new CommandBindings();

  ///////////////////////////////////////////////////////////
  // Private Data
///////////////////////////////////////////////////////////

    protected Command hyperlinkCommand;



    protected Command filter;

    protected BTable table;
    private BOrionDatabase db;

    protected BOrionDatabase getDb()
    {
        if (db == null)
        {
            BDynamicTable table = (BDynamicTable)getCurrentValue();
            if (!table.getDbOrd().isNull())
            {
                db = (BOrionDatabase)table.getDbOrd().get(table.getResolveBase());
            }
            else
            if (!table.getAppOrd().isNull())
            {
                BOrionSpace orion = (BOrionSpace)BOrd.make("orion:").get(table.getResolveBase());
                db = orion.getOrionDatabaseForApp(table.getAppOrd());
                if (db == null)
                {
                    throw new OrionException("Database not available.");
                }
            }
            else
            {
                throw new OrionException("Database not configured.");
            }
        }

        return db;
    }
}
