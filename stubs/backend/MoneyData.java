package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: what the fundraising, offers, loyalty, ads and referral handlers
 * share. The team tables are read in the shapes TeamApi's comment gives. Pictures the server
 * hands out (logos, the QR code of a loyalty code) are PNG files of the server's own folder, given
 * to the app as file:// addresses, since the stand-in serves JSON only.
 */
final class MoneyData {
    private static File folder;

    private MoneyData() {
    }

    /** The team row; an unknown team is refused. */
    static Map<String, Object> team(Request r, String teamId) {
        Map<String, Object> team = r.store.find("teams", "id", teamId);
        if (team == null) {
            throw new Refusal(404, "Team not found");
        }
        return team;
    }

    /** The user's member row in the team; a user who is not on the team is refused. */
    static Map<String, Object> member(Request r, Object teamId, Object userId) {
        Map<String, Object> member = TeamApi.memberOf(r.store, teamId, userId);
        if (member == null) {
            throw new Refusal(403, "You are not a member of this team");
        }
        return member;
    }

    /** The user's member row in the team, which must be an owner's or an admin's. */
    static Map<String, Object> admin(Request r, Object teamId, Object userId) {
        Map<String, Object> member = member(r, teamId, userId);
        if (!TeamApi.isAdmin(member)) {
            throw new Refusal(403, "Only the team's admins can do this");
        }
        return member;
    }

    /** A decimal number the app sent; anything else is refused with the message. */
    static double number(String value, String message) {
        try {
            double number = Double.parseDouble(value.trim());
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                throw new Refusal(400, message);
            }
            return number;
        } catch (NumberFormatException e) {
            throw new Refusal(400, message);
        }
    }

    static double amount(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "12.50". */
    static String money(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /** "$12.50". */
    static String display(double amount) {
        return "$" + money(amount);
    }

    /** A small square logo of one colour, written once; its file:// address. */
    static synchronized String logo(String name, int rgb) {
        File file = new File(folder(), "logo_" + name.replaceAll("[^A-Za-z0-9]", "_") + ".png");
        if (!file.exists()) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            write(image, file);
        }
        return file.toURI().toString();
    }

    /** The QR code of the text as a PNG, black on white; its file:// address. */
    static synchronized String qrCode(String text) {
        File file = new File(folder(), "qr_" + text.replaceAll("[^A-Za-z0-9]", "_") + ".png");
        if (!file.exists()) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
                BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                write(image, file);
            } catch (WriterException e) {
                throw new Refusal(500, "The code could not be drawn");
            }
        }
        return file.toURI().toString();
    }

    private static void write(BufferedImage image, File file) {
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new Refusal(500, "The picture could not be stored");
        }
    }

    private static File folder() {
        try {
            if (folder == null) {
                folder = Files.createTempDirectory("backend-money").toFile();
                folder.deleteOnExit();
            }
            return folder;
        } catch (IOException e) {
            throw new Refusal(500, "The server has no folder for pictures");
        }
    }
}
