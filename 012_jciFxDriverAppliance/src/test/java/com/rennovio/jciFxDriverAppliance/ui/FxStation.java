package com.rennovio.jciFxDriverAppliance.ui;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BWidget;

import com.tridium.sys.launcher.Launcher;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** fx-station.xml started in a folder, its views opened in a workbench window and their widgets found. */
final class FxStation
{
  static BStation start(Path home) throws Exception
  {
    // The station file is always named station.xml in the home, and the copy fails if one is
    // already there.
    try (InputStream in = FxStation.class.getResourceAsStream("/fx-station.xml")) { Files.copy(in, home.resolve("station.xml")); }
    return Launcher.start(home.resolve("station.xml").toFile());
  }

  /** The view the workbench opens on the component at a slot path. */
  static BWidget open(BNiagaraWbShell shell, String path)
  {
    shell.hyperlink(BOrd.make("station:|slot:" + path));
    // getContent returns the view the hyperlink opened, which callers cast to the view they
    // expect.
    return shell.getContent();
  }

  /** The first widget of the type below w (w included) whose text, if given, is that text. */
  static <T extends BWidget> T find(BWidget w, Class<T> type, String text)
  {
    // This is a depth-first search with the parent checked before its children. When text is
    // given, only buttons can match.
    if (type.isInstance(w) && (text == null || (w instanceof BAbstractButton && text.equals(((BAbstractButton)w).getText())))) return type.cast(w);
    for (BWidget k : w.getChildWidgets())
    {
      T t = find(k, type, text);
      if (t != null) return t;
    }
    return null;
  }

  /** Every widget of the type below w. */
  static <T extends BWidget> List<T> all(BWidget w, Class<T> type)
  {
    List<T> list = new ArrayList<>();
    if (type.isInstance(w)) list.add(type.cast(w));
    for (BWidget k : w.getChildWidgets()) list.addAll(all(k, type));
    return list;
  }

  /** The user presses the button of that text below w. */
  static void press(BWidget w, String text) throws Exception
  {
    BAbstractButton b = find(w, BAbstractButton.class, text);
    // Fails with the button's text rather than a NullPointerException.
    if (b == null) throw new AssertionError("no button " + text);
    b.getCommand().invoke();
  }
}
