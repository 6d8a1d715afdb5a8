package com.tridium.weather.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.weather.BCurrentConditions;
import javax.baja.weather.BWeatherReport;
import javax.baja.weather.advisory.BAdvisory;
import javax.baja.workbench.view.BWbView;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;
import com.tridium.sys.registry.ModuleIncludes;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The weather views and manager on a report that the weather service holds. */
class WeatherViewsTest
{
  /**
   * One report, Richmond, with current conditions, forecasts for today and tomorrow, and the moon.
   */
  static final String STATION = "<p t=\"baja:Station\"><p n=\"Services\" t=\"baja:ServiceContainer\">"
    + "<p n=\"WeatherService\" t=\"weather:WeatherService\"><p n=\"Richmond\" t=\"weather:WeatherReport\">"
    + "<p n=\"current\">" + v("temp", "18.4") + v("state", "partlyCloudy@weather:WeatherState")
    + "<p n=\"sunrise\" v=\"06:42:00\"/><p n=\"sunset\" v=\"19:58:00\"/>" + v("ozone", "0.062") + v("particulateMatter", "8.3") + "</p>"
    + "<p n=\"today\" t=\"weather:Forecast\">" + v("state", "rain@weather:WeatherState") + v("high", "21") + v("low", "12")
    + v("precipChance", "70") + v("particulateMatter", "40.2") + "</p>"
    + "<p n=\"tomorrow\" t=\"weather:Forecast\">" + v("high", "24") + "</p>"
    + "<p n=\"moon\" t=\"weather:MoonPosition\"><p n=\"phase\"><p n=\"value\" v=\"3\"/></p><p n=\"illumination\" v=\"78\"/></p>"
    + "</p></p></p></p>";

  /**
   * Every reading gets an ok status, so none is read as null.
   */
  static String v(String name, String value) { return "<p n=\"" + name + "\"><p n=\"value\" v=\"" + value + "\"/><p n=\"status\" v=\"{ok}\"/></p>"; }

  @TempDir Path home;
  BStation station;
  BWeatherReport report;

  @BeforeEach
  void start() throws Exception
  {
    Path file = home.resolve("station.xml");
    Files.writeString(file, STATION);
    station = Launcher.start(file.toFile());
    report = (BWeatherReport)BOrd.make("slot:/Services/WeatherService/Richmond").get(station);
  }

  @AfterEach
  void stop() { station.stop(); }

  String launcher(String command)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(out, true, StandardCharsets.UTF_8)).command(command);
    return out.toString(StandardCharsets.UTF_8);
  }

  /** The view registered on the type under that name, loaded with the object in a workbench window. */
  BWbView view(BComponent value, String spec)
  {
    // Fails unless the type lists the view as an agent, so registration is tested as well as
    // drawing.
    assertTrue(ModuleIncludes.agentsOn(value.getType().toString()).contains(spec));
    BWbView view = (BWbView)Sys.getType(spec).getInstance();
    new BNiagaraWbShell().setContent(view);
    view.loadValue(value);
    return view;
  }

  static List<BLabel> labels(BWidget w, List<BLabel> list)
  {
    if (w instanceof BLabel) list.add((BLabel)w);
    for (BWidget kid : w.getChildren(BWidget.class)) labels(kid, list);
    return list;
  }

  static List<String> texts(BWidget w)
  {
    List<String> t = new ArrayList<>();
    // Image labels are listed by their image ord and others by their text, so icons and text
    // compare in one list.
    for (BLabel l : labels(w, new ArrayList<>())) t.add(l.getImage().isNull() ? l.getText() : l.getImage().encodeToString());
    return t;
  }

  @Test
  void managerListsTheReportsOfTheService()
  {
    String out = launcher("view /Services/WeatherService");
    assertTrue(out.contains("view weather:WeatherManager on weather:WeatherService"), out);
    // 18.4 is shown as 18. Tomorrow has no state or low, and shows '-' for them.
    assertTrue(out.contains("| Richmond | partlyCloudy 18 °C | rain 21 °C/12 °C | - 24 °C/- | None | 06:42/19:58 |"), out);
  }

  @Test
  void currentViewShowsTheIconTempAndStateOrTheMostUrgentAdvisory()
  {
    assertTrue(launcher("view /Services/WeatherService/Richmond").contains("view weather:CurrentWeatherView on weather:WeatherReport"));
    BWbView view = view(report, "weather:CurrentWeatherView");
    assertEquals(List.of("module://weather/rc/mostlySunny64.png", "18 °C", "partlyCloudy"), texts(view));

    // Once the sun is down and an advisory is added, the icon becomes the 32 px night one. The
    // advisory's summary replaces the state, drawn in red.
    report.getCurrent().getSunDown().setValue(true);
    BAdvisory heat = new BAdvisory();
    heat.getWeatherSummary().setValue("Heat Advisory");
    heat.getState().setValue(javax.baja.weather.BWeatherState.sunny);
    report.getCurrent().getAdvisories().add("heat", heat);
    ((BCurrentWeatherView)view).setIconSize(BWeatherIconSize.x32);
    view.loadValue(report);
    assertEquals(List.of("module://weather/rc/nightClear32.png", "18 °C", "Heat Advisory"), texts(view));
    assertEquals(BColor.red.toBrush(), labels(view, new ArrayList<>()).get(2).getForeground());

    // A null status on the state gives the unknown icon and drops the state label entirely.
    report.getCurrent().getState().setStatus(BStatus.nullStatus);
    view.loadValue(report);
    assertEquals(List.of("module://weather/rc/unknown32.png", "18 °C"), texts(view));
  }

  @Test
  void currentViewOnAReportFollowsItsConditions()
  {
    BWbView view = view(report, "weather:CurrentWeatherView");
    // No reload is needed: the view follows changes to the report it shows.
    report.getCurrent().getTemp().setValue(25.0);
    report.getCurrent().getState().setValue(javax.baja.weather.BWeatherState.sunny);
    assertEquals(List.of("module://weather/rc/sunny64.png", "25 °C", "sunny"), texts(view));
  }

  @Test
  void forecastAndMoonViews()
  {
    BComponent today = (BComponent)report.get("today");
    assertEquals(List.of("module://weather/rc/rain64.png", "21 °C/12 °C", "rain", "Precipitation: 70 %"),
      texts(view(today, "weather:ForecastView")));
    // a day without a state or low: the unknown icon and '-'
    assertEquals(List.of("module://weather/rc/unknown64.png", "24 °C/-"), texts(view((BComponent)report.get("tomorrow"), "weather:ForecastView")));

    BMoonView moon = (BMoonView)view((BComponent)report.get("moon"), "weather:MoonView");
    assertEquals(List.of("module://weather/rc/moonWaxingGibbous64.png", "waxingGibbous {ok}", "78% illuminated"), texts(moon));
    // The same phase gives the waxing icon in the north and the waning one in the south.
    moon.setNorthernHemisphere(false);
    moon.setIconSize(BWeatherIconSize.x32);
    moon.loadValue(report.get("moon"));
    assertEquals("module://weather/rc/moonWaningGibbous32.png", texts(moon).get(0));
  }

  @Test
  void airQualityIsTheHigherIndexInItsColours()
  {
    // The label shows the category of the higher of the two indexes.
    BCurrentAirQualityView current = (BCurrentAirQualityView)view(report, "weather:CurrentAirQualityView");
    BLabel label = labels(current, new ArrayList<>()).get(0);
    assertEquals("Moderate", label.getText());                 // ozone 0.062 ppm: 74, PM2.5 8.3: 35
    assertEquals(BBrush.makeSolid(BColor.make(255, 255, 0)), label.getBackground());
    current.setShowAqi(true);
    current.loadValue(report);
    assertEquals("Moderate (74)", labels(current, new ArrayList<>()).get(0).getText());

    // 160 falls in the 150.5 to 250.4 row: 99 / 99.9 * 9.5 + 201 = 210.4, which rounds to 210.
    report.getCurrent().getParticulateMatter().setValue(160.0);      // the event reloads: 210
    label = labels(current, new ArrayList<>()).get(0);
    assertEquals("Very Unhealthy (210)", label.getText());
    assertEquals(BBrush.makeSolid(BColor.white), label.getForeground());

    BCurrentConditions none = new BCurrentConditions();              // both readings null
    // With no readings there is no index at all, rather than an index of 0.
    current.loadValue(none);
    assertEquals("Air Quality Unknown", labels(current, new ArrayList<>()).get(0).getText());

    // A forecast has only PM2.5, so that reading alone sets the category.
    BForecastAirQualityView forecast = (BForecastAirQualityView)view((BComponent)report.get("today"), "weather:ForecastAirQualityView");
    label = labels(forecast, new ArrayList<>()).get(0);
    assertEquals("Unhealthy for Sensitive Groups", label.getText());   // PM2.5 40.2 only: 113
    assertEquals(BBrush.makeSolid(BColor.make(255, 126, 0)), label.getBackground());
  }
}
