/*
 * Renders an array of Twitter messages as list rows, alternating between two row layouts by
 * position. Each row shows the message text parsed as HTML with tappable links, a line joining the
 * author's name and timestamp, and the author's bitmap in a rounded image.
 */
package net.caldetra.mea.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.caldetra.mea.entity.json.TwitterMessage;
import net.caldetra.mea.qlik.R;
import net.caldetra.mea.view.customViews.RoundedImageView;

public class TwitterFeedAdapter extends ArrayAdapter<TwitterMessage> {
    private final Context context;
    private final TwitterMessage[] feeds;
    public TwitterFeedAdapter(Context context, TwitterMessage[] values) {
        super(context, R.layout.item_twitter_odd, values);
        this.context = context;
        this.feeds = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Indexes 0, 2, 4 keep item_twitter_odd; an odd index such as 3 (3 % 2 = 1) replaces it
        // with item_twitter_even, so the layout names are the reverse of zero-based parity.
        View rowView = inflater.inflate(R.layout.item_twitter_odd, parent, false);
        if ( position % 2 != 0) {
            rowView = inflater.inflate(R.layout.item_twitter_even, parent, false);
        }
        TextView feedText = (TextView) rowView.findViewById(R.id.feedText);
        TextView timeText = (TextView) rowView.findViewById(R.id.feedTimeText);
        RoundedImageView imageView = (RoundedImageView) rowView.findViewById(R.id.icon);
        feedText.setText(Html.fromHtml(feeds[position].getText()));
        // LinkMovementMethod makes the links produced by Html.fromHtml respond to taps.
        feedText.setMovementMethod(LinkMovementMethod.getInstance());
        timeText.setText(feeds[position].getUser().getName() + ", " + feeds[position].getTimestamp());
        imageView.setImageBitmap(feeds[position].getUser().getBitmap());
        return rowView;
    }
}
