/*
 * Registers the "jciTagView" JavaScript build, which bundles JciTagView.js, and
 * BJciTagViewWidget's JsInfo names this type as the build its module belongs to.
 */
package com.rennovio.jciTagView;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * The JS Build for the JCI Tag View
 *
 */
public class BJciTagViewJsBuild extends BJsBuild
{

    public static final BJciTagViewJsBuild INSTANCE = new BJciTagViewJsBuild("jciTagView",
            new BOrd[]{ BOrd.make("module://jciViews/rc/JciTagView.js") });

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciTagViewJsBuild.class);

    private BJciTagViewJsBuild(String id, BOrd[] files) { super(id, files); }

}
