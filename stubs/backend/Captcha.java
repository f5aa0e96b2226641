/*
 * Part of the backend stand-in (stubs/backend): the picture of an image captcha. getCode (Accounts)
 * keeps each captcha in the "captchas" table (phone, text, image); the app loads the picture from
 * images/<image> (sign-up, reset), imgcode/<image> (bind phone) or <image> (withdraw), and this
 * answers a PNG that shows the captcha's text, drawn from a built-in pixel font (no system fonts).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class Captcha {
    /** The picture's size: the app's captcha dialog shows it at 120 x 44 dp. */
    public static final int WIDTH = 120;
    public static final int HEIGHT = 44;
    /** Each glyph is 5 x 7 cells of SCALE x SCALE pixels. */
    private static final int SCALE = 4;
    private static final int INK = 0xFF1F3A93;
    private static final int PAPER = 0xFFF2F2F2;

    /** The digits 0-9, seven rows of five cells each ('#' inked). */
    private static final String[][] DIGITS = {
            {".###.", "#...#", "#..##", "#.#.#", "##..#", "#...#", ".###."},
            {"..#..", ".##..", "..#..", "..#..", "..#..", "..#..", ".###."},
            {".###.", "#...#", "....#", "...#.", "..#..", ".#...", "#####"},
            {"#####", "...#.", "..#..", "...#.", "....#", "#...#", ".###."},
            {"...#.", "..##.", ".#.#.", "#..#.", "#####", "...#.", "...#."},
            {"#####", "#....", "####.", "....#", "....#", "#...#", ".###."},
            {"..##.", ".#...", "#....", "####.", "#...#", "#...#", ".###."},
            {"#####", "....#", "...#.", "..#..", ".#...", ".#...", ".#..."},
            {".###.", "#...#", "#...#", ".###.", "#...#", "#...#", ".###."},
            {".###.", "#...#", "#...#", ".####", "....#", "...#.", ".##.."},
    };

    private Captcha() {
    }

    static void register(BackendServer server, final Store store) {
        BackendServer.Handler picture = new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject captcha = store.find("captchas", "image", r.path.substring(r.path.lastIndexOf('/') + 1));
                if (captcha == null) {
                    return null;
                }
                r.replyHeaders.put("Content-Type", "image/png");
                return png(draw(captcha.getString("text")));
            }
        };
        server.routePrefix("images/", picture);
        server.routePrefix("imgcode/", picture);
        server.routePrefix(NAME_PREFIX, picture);
    }

    /** Captcha pictures are named NAME_PREFIX + token + ".png". */
    static final String NAME_PREFIX = "captcha-";

    /** The text's digits side by side, centred on the paper. */
    public static BufferedImage draw(String text) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                image.setRGB(x, y, PAPER);
            }
        }
        int advance = 6 * SCALE;
        int left = (WIDTH - text.length() * advance + SCALE) / 2;
        int top = (HEIGHT - 7 * SCALE) / 2;
        for (int i = 0; i < text.length(); i++) {
            int digit = Character.digit(text.charAt(i), 10);
            if (digit < 0) {
                continue;
            }
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if (DIGITS[digit][row].charAt(col) == '#') {
                        for (int dx = 0; dx < SCALE; dx++) {
                            for (int dy = 0; dy < SCALE; dy++) {
                                int x = left + i * advance + col * SCALE + dx;
                                int y = top + row * SCALE + dy;
                                if (x >= 0 && x < WIDTH) {
                                    image.setRGB(x, y, INK);
                                }
                            }
                        }
                    }
                }
            }
        }
        return image;
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
