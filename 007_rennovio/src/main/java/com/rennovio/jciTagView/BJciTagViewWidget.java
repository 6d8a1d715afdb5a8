package com.rennovio.jciTagView;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * This is the jciTagView widget, which points the web client to the
 * JciTagViewWidget JavaScript module of the JCI Tag View build.
 */

public final class BJciTagViewWidget extends BSingleton implements BIJavaScript, BIFormFactorMax {

    /**
     * Private null constructor to prevent java from generating a public
     * default constructor for this class.
     */
    private BJciTagViewWidget() { }

    /**
     * This is the actual instance of this object.  It is created
     * so that only one instance of this class is ever instantiated.
     */
    public static final BJciTagViewWidget INSTANCE = new BJciTagViewWidget();

    /**
     * Access the type Object associated with this class.  All
     * Baja objects are associated with a Type Object.  Type Object
     * are how the Baja architecture allows the developer to
     * dynamically determine information about objects.
     */
    public Type getType() { return TYPE; }

    /** The type Object associated with this class. */
    public static final Type TYPE = Sys.loadType(BJciTagViewWidget.class);

    /** Return object containing information about this API. */
    public JsInfo getJsInfo(Context cx) { return jsInfo; }

    /**  The serializable object contain information about this API. */
    private static final JsInfo jsInfo =
            JsInfo.make(BOrd.make("module://jciViews/rc/JciTagViewWidget.js"),
                    BJciTagViewJsBuild.TYPE);

}
