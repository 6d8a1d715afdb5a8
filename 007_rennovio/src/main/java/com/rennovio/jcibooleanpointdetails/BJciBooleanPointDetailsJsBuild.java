/*
 * Registers the "JciBooleanPointDetails" JavaScript build, which bundles JciBooleanPointDetails.js
 * from the jciViews module, and BJciBooleanPointDetailsWidget's JsInfo names this type as the
 * build that serves its widget script.
 */
package com.rennovio.jcibooleanpointdetails;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * The JS Build for the JCI Boolean Point Details
 *
 */
public class BJciBooleanPointDetailsJsBuild extends BJsBuild
{

    public static final BJciBooleanPointDetailsJsBuild INSTANCE = new BJciBooleanPointDetailsJsBuild("JciBooleanPointDetails",
            new BOrd[]{ BOrd.make("module://jciViews/rc/JciBooleanPointDetails.js") });

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciBooleanPointDetailsJsBuild.class);

    private BJciBooleanPointDetailsJsBuild(String id, BOrd[] files) { super(id, files); }

}
