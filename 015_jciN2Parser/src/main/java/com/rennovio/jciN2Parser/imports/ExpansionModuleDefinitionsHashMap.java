/*
 * Registers a fixed table of expansion-module definitions keyed by model text. Each definition is
 * built from two integers and two eight-character bit strings, passed straight to the
 * ExpansionModule constructor. Keys compare with equals and are case-sensitive, so "xpa-8x1"
 * returns null.
 */
package com.rennovio.jciN2Parser.imports;

import com.rennovio.jciN2Parser.ExpansionModule;

import java.util.HashMap;

public class ExpansionModuleDefinitionsHashMap extends HashMap<String, ExpansionModule>
{
    public ExpansionModuleDefinitionsHashMap()
    {
        put(new String("XPA-8x1"), new ExpansionModule(1, 8, "00111111", "11000000"));
        put(new String("XPA-4x1"), new ExpansionModule(1, 4, "00001111", "00000000"));
        put(new String("XPA-4x2"), new ExpansionModule(1, 4, "00000000", "00001111"));

        put(new String("XPB-8x1"), new ExpansionModule(2, 8, "11111111", "00000000"));
        put(new String("XPT-8x1"), new ExpansionModule(2, 8, "00000000", "11111111"));

        put(new String("XPM-4x1"), new ExpansionModule(2, 4, "00001111", "00000101"));
        // XPM-4x2 and XPM-4x3 get identical arguments, and so does XPx-4x3. XPM-4x1 also matches
        // XPx-4x2 exactly.
        put(new String("XPM-4x2"), new ExpansionModule(2, 4, "00001111", "00000001"));
        put(new String("XPM-4x3"), new ExpansionModule(2, 4, "00001111", "00000001"));

        // The lowercase x in "XPx" is literal text, so a model such as "XPA-4x1" never falls
        // through to these entries.
        put(new String("XPx-4x1"), new ExpansionModule(2, 4, "00001111", "00000111"));
        put(new String("XPx-4x2"), new ExpansionModule(2, 4, "00001111", "00000101"));
        put(new String("XPx-4x3"), new ExpansionModule(2, 4, "00001111", "00000001"));

        // XPE-4x4 and XPT-4x1 share one definition. XPT-8x1 is a separate key with its own
        // arguments.
        put(new String("XPE-4x4"), new ExpansionModule(2, 4, "00001111", "00001111"));
        put(new String("XPT-4x1"), new ExpansionModule(2, 4, "00001111", "00001111"));
    }    
}
