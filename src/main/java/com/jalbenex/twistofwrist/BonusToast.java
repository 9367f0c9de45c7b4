/*
 * Shows a long toast announcing a granted bonus, inflated from a custom layout in which only the
 * icon for the given bonus type stays visible. It is a Runnable so callers can hand it to
 * runOnUiThread, which puts the inflation and the toast on the UI thread.
 */
package com.jalbenex.twistofwrist;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbenex.twistofwrist.android.R;

final class BonusToast implements Runnable
{

    final TwistOfWristAndroid activity;

    final BonusType type;

    BonusToast(TwistOfWristAndroid activity, BonusType type)
    {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.bonuses_toast, (ViewGroup) activity.findViewById(R
                .id.bonuses_toast_root));

        TextView text = (TextView) view.findViewById(R.id.bonuses_toast_text);
        text.setText(activity.getString(R.string.bonuses_toast_text));

        // Each case hides the two icons that do not match. Any other type falls through to
        // default, which keeps the time-machine icon just as TIME_MACHINE does.
        switch (type)
        {
            case TIME_MACHINE:
                view.findViewById(R.id.bonuses_toast_speed_ball).setVisibility(View.GONE);
                view.findViewById(R.id.bonuses_toast_destroy_all_wall).setVisibility(View.GONE);
                break;
            case SPEED_BALL:
                view.findViewById(R.id.bonuses_toast_time_machine).setVisibility(View.GONE);
                view.findViewById(R.id.bonuses_toast_destroy_all_wall).setVisibility(View.GONE);
                break;
            case DESTROY_ALL_WALL:
                view.findViewById(R.id.bonuses_toast_speed_ball).setVisibility(View.GONE);
                view.findViewById(R.id.bonuses_toast_time_machine).setVisibility(View.GONE);
                break;
            default:
                view.findViewById(R.id.bonuses_toast_speed_ball).setVisibility(View.GONE);
                view.findViewById(R.id.bonuses_toast_destroy_all_wall).setVisibility(View.GONE);
                break;
        }

        // The toast uses the application context. It is centred vertically and moved 100 pixels
        // along the y axis from that centre.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

}
