package channel;

import android.content.Context;
import android.text.TextUtils;

/**
 * Makes the channel id the app reports (chan_id, Umeng channel) from the APP_CHANNEL meta-data.
 */
public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "0";

    public static String makeChannel(Context context, String channelMeta) {
        // Null or empty meta-data gives "0". Any other value is returned unchanged.
        return TextUtils.isEmpty(channelMeta) ? DEFAULT_CHANNEL : channelMeta;
    }
}
