package org.gardenor.ffmpeg;

import javax.baja.util.Lexicon;

/**
 * Gives access to the localized strings of the ffmpeg module.
 */
public class FfmpegLexicon
{
  /** Lexicon instance for module Ffmpeg */
  public static final Lexicon LEX = Lexicon.make(FfmpegLexicon.class);
}
