// Stand-in for the backend's image storage (avatars, slides, category icons, ads, gifts): every /img/... path is
// answered with a plain placeholder PNG, one solid colour per path. Not part of the app.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Images {

    private static final int SIZE = 96;
    private static final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static byte[] placeholder(String path) {
        return cache.computeIfAbsent(path, Images::draw);
    }

    private static byte[] draw(String path) {
        // A mid-light colour from the path's hash: paths tell apart, dark text stays readable on it.
        float hue = (path.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.9f);
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
