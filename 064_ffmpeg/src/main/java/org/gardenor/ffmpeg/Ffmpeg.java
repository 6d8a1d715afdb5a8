package org.gardenor.ffmpeg;

/**
 * Objects that need to load 3rd party on demand should extend this class.
 */
public class Ffmpeg extends ClientSideNativeLibraryLoader
{
}
