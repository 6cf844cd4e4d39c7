/*
 * Fixes the tile size at 256 pixels, so callers give only the name, zoom range, file extension and
 * base URLs.
 */
package unnamed;

import org.osmdroid.tileprovider.tilesource.XYTileSource;

/** An XYTileSource of 256-pixel tiles. */
public class MapTileSource extends XYTileSource {
    public MapTileSource(String name, int minZoom, int maxZoom, String extension, String[] baseUrls) {
        super(name, minZoom, maxZoom, 256, extension, baseUrls);
    }
}
