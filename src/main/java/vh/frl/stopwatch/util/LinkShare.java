/*
 * Starts activities that share a text message: shareByOs offers every app that accepts ACTION_SEND
 * plain text through the system chooser, and makeEmail opens an ACTION_SENDTO mailto: intent so
 * that only email apps respond. makeEmail shows a toast if starting the intent fails.
 */
package vh.frl.stopwatch.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URLEncoder;

import vh.frl.stopwatch.R;
import vh.frl.stopwatch.widget.ToastVH;

public class LinkShare {
    public final static String TITLE = "title";
    public final static String PASSWORD = "password";

    public static void shareByOs(Context context, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser is titled with the invitation e-mail title; this method has no catch, so a
        // failure to start the chooser reaches the caller.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.invitationEmail_title)));
    }



    /**
     * Encodes twice with the platform default charset, so a space becomes "+" and then "%2B", and
     * "%" becomes "%25" and then "%2525".
     */
    public static String encode(String url)  {
        return URLEncoder.encode(URLEncoder.encode(url));
    }

    /**
     * The subject is the invitation title and the body is the message. Any failure, including
     * having no app to handle mailto:, is caught and reported with the No_emailApp toast.
     */
    public static void makeEmail(Context context, String message) {
        try {
            PackageManager m = context.getPackageManager();
            PackageInfo info = m.getPackageInfo(context.getPackageName(), 0);
            Uri uri = Uri.parse("mailto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.invitationEmail_title));
            it.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            ToastVH.showToastMessage(context, context.getString(R.string.No_emailApp));
        }
    }
}
