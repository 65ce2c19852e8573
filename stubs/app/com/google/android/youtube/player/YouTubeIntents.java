// Stand-in for the YouTube Android Player API: asks the package manager whether an installed app
// plays "vnd.youtube:" links.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

    public static boolean canResolvePlayVideoIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
