/*
 * Opens an authenticated motion-JPEG stream from a camera and hands it to a video destination. It
 * also offers regex helpers for pulling values out of camera HTML responses, plus a privileged
 * thread interrupt. makeUri chains initUrlRequest, updateUrlToRequestResolution (which also
 * appends compression) and updateUrlToRequestFrameRate, each appending to one shared StringBuilder
 * in that order. The opened HTTP stream is wrapped in AxisVideoSteam, so closing the video also
 * closes the HTTP stream.
 */
package com.tridium.naxisVideo.util;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BAxisVideoResolutionSettings;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.comm.http.HttpComm;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.comm.http.NHttpStream;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.VideoStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.baja.security.BPassword;
import javax.baja.sys.BajaRuntimeException;

/**
 * Utilities common to the Axis video driver.
 *
 */
public class AxisHttpUtil {
    public static void streamToDestination(BAxisVideoCamera camera, BPlaybackParams playbackParams, IVideoDestination videoDestination) {
        try {
            // The address comes from the device id's URL address and web port. If the device id is
            // not a BAxisVideoCameraDeviceId, the cast fails and is reported as an
            // unable-to-establish error.
            BIpAddress addr = new BIpAddress(((BAxisVideoCameraDeviceId) camera.getVideoDeviceId()).getUrlAddress(), ((BAxisVideoCameraDeviceId) camera.getVideoDeviceId()).getWebPort());
            camera.getAxisVideoNetwork().getHttpConfig().lease(2);
            HttpComm hcom = camera.getAxisVideoNetwork().hcomm();

            String uri = makeUri(camera, playbackParams);
            NHttpRequest rqst = new NHttpRequest(addr, "GET", uri);

            // The video key is fetched once and used for both the Basic authorization header and
            // the credentials object, so both carry the same value.
            String passKey = camera.getUpdatedVideoKey();

            rqst.addBasicAuthorization(camera.getCredentials().getUsername(), passKey);
            
            // also attach the username and video key as a credentials object on the request
            BAxisUserNameAndPassword axisCredentials = new BAxisUserNameAndPassword();
            axisCredentials.setUsername(camera.getCredentials().getUsername());
            axisCredentials.setPassword(BPassword.make(passKey));
            rqst.setUsernamePassword(axisCredentials);

            // The destination receives the stream and with it the job of closing hstream through
            // closeVideoStream; nothing in this method closes it.
            NHttpStream hstream = hcom.openStream(rqst);
            AxisVideoSteam vs = new AxisVideoSteam(playbackParams, hstream.getInputStream(), hstream);
            videoDestination.receiveVideoStream(vs);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BajaRuntimeException("Unable to establish stream", e);
        }
    }

    static String makeUri(BAxisVideoCamera camera, BPlaybackParams playbackParams) {
        StringBuilder urlBuf = initUrlRequest(camera);
        updateUrlToRequestResolution(urlBuf, playbackParams.getResolution(), camera.getResolutionSettings(), playbackParams);
        updateUrlToRequestFrameRate(urlBuf, playbackParams.getFrameRate());
        return urlBuf.toString();
    }

    static StringBuilder initUrlRequest(BAxisVideoCamera camera) {
        BAxisVideoCameraDeviceId camId = (BAxisVideoCameraDeviceId) camera.getVideoDeviceId();

        StringBuilder buf = new StringBuilder("http://");
        buf.append(camId.getUrlAddress());

        // clock and date depend on the type of axis camera, but these are safe options
        // for most axis cameras
        buf.append("/axis-cgi/mjpg/video.cgi?clock=0&date=0");

        return buf;

    } // initUrlRequest

    static void updateUrlToRequestResolution(StringBuilder urlBuf, BVideoResolutionEnum resolution, BAxisVideoResolutionSettings resolutionSetings, BPlaybackParams playbackParams) {
        // An empty setting adds no resolution parameter, and an unrecognized or null level is only
        // logged at FINE. Compression is appended in every case unless getAxisVideoCompression
        // throws.
        if (resolution == BVideoResolutionEnum.high) {
            String res = resolutionSetings.getHigh();
            if (res.length() != 0)
                urlBuf.append("&resolution=" + res);
        }
        else if (resolution == BVideoResolutionEnum.medium) {
            String res = resolutionSetings.getMedium();
            if (res.length() != 0)
                urlBuf.append("&resolution=" + res);
        }
        else if (resolution == BVideoResolutionEnum.low) {
            String res = resolutionSetings.getLow();
            if (res.length() != 0)
                urlBuf.append("&resolution=" + res);
        }
        else {
            logger.log(Level.FINE, ">> Unrecognized Niagara AX video resolution: " + resolution);
        }

        //compression
        urlBuf.append("&compression=" + (getAxisVideoCompression(playbackParams)));

    } // updateUrlToRequestResolution

    /**
     * Unrecognized or null compression throws IllegalArgumentException, which streamToDestination
     * turns into its BajaRuntimeException.
     */
    static int getAxisVideoCompression(BPlaybackParams playbackParams) {
        BVideoCompressionEnum desiredCompression = playbackParams.getCompression();

        if (desiredCompression == BVideoCompressionEnum.none) {
            return 0;
        }

        if (desiredCompression == BVideoCompressionEnum.low) {
            return 10;
        }

        if (desiredCompression == BVideoCompressionEnum.medium) {
            return 30;
        }

        if (desiredCompression == BVideoCompressionEnum.high) {
            return 80;
        }

        throw new IllegalArgumentException("Requested compression unrecognized: " + desiredCompression);

    } // getAxisVideoCompression

    /**
     * Unlike compression, an unrecognized frame rate is not an error: it is logged at FINE, and
     * the URL carries no fps parameter.
     */
    static void updateUrlToRequestFrameRate(StringBuilder urlBuf, BVideoFrameRateEnum frameRate) {
        if (frameRate == BVideoFrameRateEnum.high) {
            urlBuf.append("&fps=30");
        }
        else if (frameRate == BVideoFrameRateEnum.medium) {
            urlBuf.append("&fps=15");
        }
        else if (frameRate == BVideoFrameRateEnum.low) {
            urlBuf.append("&fps=4");
        }
        else {
            logger.log(Level.FINE, ">> Unrecognized Niagara AX frame rate: " + frameRate);
        }
    }

    /**
     * Keeps the NHttpStream alongside the input stream given to VideoStream, so that
     * closeVideoStream closes the HTTP stream itself.
     */
    private static class AxisVideoSteam
            extends VideoStream {
        NHttpStream hstream;

        AxisVideoSteam(BPlaybackParams playbackParams, InputStream in, NHttpStream hstream) {
            super(playbackParams, in);
            this.hstream = hstream;
        }

        public void closeVideoStream()
                throws IOException {
            hstream.close();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // HTML Inspection
    //////////////////////////////////////////////////////////////////////////
    /**
     * @return String[] in which: <ul>
     * <li>[0] is the overall match.
     * <li>[1] the first group match.
     * <li>[n] the nth group match. </ul>
     * or null if none matched.
     */
    public static String[] inspectHtml(String pattern, int numGroups, String rsp) {
        Pattern oroPattern = null;
        try {
            oroPattern = Pattern.compile(pattern);
        } catch (PatternSyntaxException e) {
            throw new BajaRuntimeException(e);
        }

        Matcher oroMatcher = oroPattern.matcher(rsp);

        if (oroMatcher.find()) {
            MatchResult oroResult = oroMatcher.toMatchResult();

            // The array size is numGroups + 1 whatever the pattern holds, so a numGroups above the
            // pattern's group count makes group(i) throw IndexOutOfBoundsException. A group that
            // took no part in the match is stored as null. Only the first match is used.
            String[] retVal = new String[numGroups + 1];
            for (int i = 0; i < retVal.length; i++) {
                retVal[i] = oroResult.group(i);
            }
            return retVal;
        }
        else {
            return null;
        }

    } // inspectHtml

    /**
     * Will return something on the effect of this: <ul>
     * <li>HTML passed in contains something to this effect: "blah=me"
     * <li>param "blah" will return value "me"</ul>
     */
    public static String inspectLeftHtml(String axisParam, String rsp) {
        Pattern oroPattern = null;
        try {
            // axisParam is put into the regex unescaped, so any regex metacharacters in it act as
            // syntax. Because . stops at line terminators by default, the value runs to the end of
            // its line: for "a=1" then a newline then "b=2", param "b" returns "2".
            oroPattern = Pattern.compile(axisParam + "=(.*)");
        } catch (PatternSyntaxException e) {
            throw new BajaRuntimeException(e);
        }

        Matcher oroMatcher = oroPattern.matcher(rsp);

        if (oroMatcher.find()) {
            MatchResult oroResult = oroMatcher.toMatchResult();
            return oroResult.group(1);
        }
        else {
            return null;
        }

    } // inspectLeftHtml

    /**
     * Will return something on the effect of this: <ul>
     * <li>HTML passed in contains something to this effect: "me=blah"
     * <li>param "blah" will return value "me"</ul>
     */
    public static String inspectRightHtml(String axisParam, String rsp) {
        Pattern oroPattern = null;
        try {
            // The greedy group takes everything on the line before the last "=" plus axisParam, so
            // "x=y=blah" with param "blah" returns "x=y". No boundary is required, so "me=blahs"
            // still matches and returns "me".
            oroPattern = Pattern.compile("(.*)=" + axisParam);
        } catch (PatternSyntaxException e) {
            throw new BajaRuntimeException(e);
        }

        Matcher oroMatcher = oroPattern.matcher(rsp);

        if (oroMatcher.find()) {
            MatchResult oroResult = oroMatcher.toMatchResult();
            return oroResult.group(1);
        }
        else {
            return null;
        }

    } // inspectRightHtml

    /**
     * Interrupts the current thread as a privileged action; failures are logged.
     */
    public static void interruptCurrentThread() {
        try {
            // The interrupt only sets the calling thread's interrupt status; the action returns
            // null because its result type is Void.
            AccessController.doPrivileged((PrivilegedExceptionAction<Void>) () -> {
                Thread.currentThread().interrupt();
                return null;
            });
        } catch (PrivilegedActionException pe) {
            pe.getException();
            logger.log(Level.SEVERE, "Exception on calling interrupt : ", pe);
        }
    }
    
    private static Logger logger = Logger.getLogger(AxisHttpUtil.class.getName());
}
