/*
 * Downloads map tiles over HTTP and works out how long each downloaded tile stays valid in the
 * cache. loadDrawable connects with the configured user agent and extra headers, and follows a
 * short chain of redirects by calling itself. It buffers the body, hands it to the filesystem
 * cache with an expiry from computeExpiryTime, then rewinds and decodes it through the tile
 * source. Failures mark the tile index through Global and yield null, except low-memory failures,
 * which abort with CantContinueException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.modules.CantContinueException;
import org.osmdroid.tileprovider.modules.IFilesystemCache;
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase.LowMemoryException;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.util.StreamUtils;

public final class ImageLoader {

  /**
   * Returns an absolute expiry time in milliseconds: now plus max-age seconds when Cache-Control
   * has it, else the parsed Expires date, else now plus one week. For example, max-age=3600 with
   * now=1000 gives 1000 + 3,600,000 = 3,601,000.
   */
  public static long computeExpiryTime(final String expires,
                                       final String cacheControl,
                                       final long now) {

    Long maxAge = null;
    if (cacheControl != null && cacheControl.length() > 0) {
      try {
        // Directives must be separated by exactly comma-space and max-age must start a part, so
        // no-cache,max-age=60 finds no max-age. A non-numeric value throws, is swallowed and
        // leaves maxAge null, so Expires is tried next.
        final String[] parts = cacheControl.split(", ");
        for (final String part : parts) {
          if (part.indexOf("max-age=") == 0) {
            maxAge = Long.valueOf(part.substring("max-age=".length()));
            break;
          }
        }
      } catch (Exception ex) {
      }
    }

    // if "expires" provided use it
    Long expiryDate = null;

    // max-age wins over Expires whenever both are present.
    if (maxAge != null) {
      final long expiryTimeMillis = (maxAge * 1000L);
      expiryDate = now + expiryTimeMillis;
    } else if (expires != null && expires.length() > 0) {
      try {
        // An unparseable date is swallowed and leaves expiryDate null, so the one-week default
        // applies.
        final Date expiryDateValue = Configuration.getInstance().getHttpHeaderDateTimeFormat().parse(expires);
        expiryDate = expiryDateValue.getTime();
      } catch (Exception ex) {
      }
    }

    if (expiryDate == null) {
      // default to one week
      expiryDate = now;
      long weeks = 1L;
      // 86,400,000 still fits in an int, and the multiplication by 7L is done in long, giving
      // 604,800,000 ms.
      long oneDayMillis = 24 * 60 * 60 * 1000;
      expiryDate += oneDayMillis * 7L * weeks;
    }

    return expiryDate;

  }

  /**
   * Fetches urlString and decodes it through the tile source. Returns null when the policy blocks the
   * user agent, the URL is empty, the response is neither OK nor a followed redirect, or a
   * swallowed failure occurs. Only LowMemoryException propagates, wrapped in CantContinueException.
   */
  public static Drawable loadDrawable(final long tileIndex,
                                      final int numRedirect,
                                      final String urlString,
                                      final IFilesystemCache filesystemCache,
                                      final OnlineTileSourceBase tileSource) throws CantContinueException {
    HttpURLConnection connection = null;
    InputStream urlStream = null;
    ByteArrayOutputStream downloadBuffer = null;
    ByteArrayInputStream store = null;
    BufferedOutputStream writeBuffer = null;

    // Each followed redirect recurses with numRedirect plus one, so once the count passes 3 the
    // chain ends with null.
    if (numRedirect > 3) {
      return null;
    }

    final String ua = Configuration.getInstance().getUserAgentValue();
    // A tile source policy that rejects the configured user agent stops the request before any
    // connection is opened.
    if (!tileSource.getTileSourcePolicy().acceptsUserAgent(ua)) {
      return null;
    }

    Drawable result = null;
    try {

      if (!TextUtils.isEmpty(urlString)) {
        final URL url = new URL(urlString);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(true);
        connection.setRequestProperty("User-Agent", ua);
        for (final Map.Entry<String, String> header : Configuration.getInstance().getAdditionalHttpRequestProperties().entrySet()) {
          connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.connect();
        final int responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
          final int redirectCode = connection.getResponseCode();
          // Only 301, 302, 307 and 308 are followed, and only when redirect following is enabled
          // in the configuration. Any other non-OK code marks the tile, drains the error stream
          // and returns null.
          if ((redirectCode != HttpURLConnection.HTTP_MOVED_PERM &&
              redirectCode != HttpURLConnection.HTTP_MOVED_TEMP &&
              redirectCode != 307 && redirectCode != 308) ||
              !Configuration.getInstance().isMapTileDownloaderFollowRedirects()) {
            // got error
            Global.markError(tileIndex);
            connection.getResponseMessage();
            StreamUtils.closeStream(connection.getErrorStream());
            return null;
          }
          String newLocation = connection.getHeaderField("Location");
          if (newLocation != null) {
            if (newLocation.startsWith("/")) {
              final URL oldUrl = new URL(urlString);
              final int port = oldUrl.getPort();
              final boolean isHttps = urlString.toLowerCase().startsWith("https://");
              newLocation = (isHttps ? "https" : "http") + "://" + oldUrl.getHost() + ":" +
                  (port != -1 ? port : (urlString.toLowerCase().startsWith("http://") ? 80 : 443)) +
                  newLocation;
            }
            // The tile is marked even when the redirect is followed. A redirect without a Location
            // header falls through and reads the body of this response instead.
            Global.markError(tileIndex);
            connection.getResponseMessage();
            result = loadDrawable(tileIndex, numRedirect + 1, newLocation, filesystemCache, tileSource);
            return result;
          }
        }
        final String contentType = connection.getHeaderField("Content-Type");
        if (contentType != null) {
          contentType.toLowerCase().contains("image");
        }
        urlStream = connection.getInputStream();
        downloadBuffer = new ByteArrayOutputStream();
        writeBuffer = new BufferedOutputStream(downloadBuffer, 8192);
        // Expiry comes from this response's headers and the current clock, taken before the body
        // is read.
        final long expiry = computeExpiryTime(connection.getHeaderField("Expires"),
            connection.getHeaderField("Cache-Control"),
            System.currentTimeMillis());
        // The whole body is buffered in memory so the cache and the decoder can each read it in
        // full.
        final byte[] buf = new byte[8192];
        int len;
        while ((len = urlStream.read(buf)) != -1) {
          writeBuffer.write(buf, 0, len);
        }
        writeBuffer.flush();
        final byte[] data = downloadBuffer.toByteArray();
        store = new ByteArrayInputStream(data);
        // Without a cache, the stream is decoded directly and no rewind is needed.
        if (filesystemCache != null) {
          filesystemCache.saveFile(tileSource, tileIndex, store, expiry);
          // Rewinds to the start, since the mark defaults to 0, so decode sees every byte after
          // the cache has read them.
          store.reset();
        }
        result = tileSource.getDrawable(store);
      }

    } catch (UnknownHostException ex) {
      Global.markError(tileIndex);
      ex.toString();
    } catch (LowMemoryException ex) {
      Global.markError(tileIndex);
      ex.toString();
      throw new CantContinueException(ex);
    } catch (FileNotFoundException ex) {
      Global.markError(tileIndex);
      ex.toString();
    } catch (IOException ex) {
      Global.markError(tileIndex);
      ex.toString();
    } catch (Throwable ex) {
      Global.markError(tileIndex);
    } finally {
      // These closes run on every path, including the early error and redirect returns inside the
      // try.
      StreamUtils.closeStream(urlStream);
      StreamUtils.closeStream(writeBuffer);
      StreamUtils.closeStream(store);
      StreamUtils.closeStream(downloadBuffer);
      // A failure while disconnecting is ignored, so it cannot replace the result or an exception
      // already in flight.
      try {
        if (connection != null) {
          connection.disconnect();
        }
      } catch (Exception ex) {
        // ignore
      }
    }

    return result;
  }

}
