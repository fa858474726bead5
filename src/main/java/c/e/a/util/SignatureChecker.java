package c.e.a.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Compares the digest of the APK's signing certificate with the release certificate's.
 */
public class SignatureChecker {
    /**
     * The release certificate's fingerprint. The release key is not part of this source tree, so
     * the value is unknown here and no other build passes the check.
     */
    private static final String RELEASE_SHA1 = "";

    private final Context context;
    private final String algorithm;

    public SignatureChecker(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    public boolean isValid() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) return false;
            for (Signature signature : info.signatures) {
                if (RELEASE_SHA1.equals(fingerprint(signature.toByteArray()))) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String fingerprint(byte[] certificate) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(certificate);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
