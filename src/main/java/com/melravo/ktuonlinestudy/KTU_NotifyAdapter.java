/*
 * Binds a list of KTU_NotificationModel to rows of the ktu_notification_item layout. Each row's
 * holder finds its three text views once, and onBindViewHolder copies the title, message and
 * date_time into them. The list is kept by reference, so changes to it show only after the caller
 * notifies the adapter.
 */
package com.melravo.ktuonlinestudy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the user's notifications: title, message and date.
 */
public class KTU_NotifyAdapter extends RecyclerView.Adapter<KTU_NotifyAdapter.ViewHolder> {
    private Context context;
    private List<KTU_NotificationModel> notifications;

    public KTU_NotifyAdapter(Context context, List<KTU_NotificationModel> notifications) {
        this.context = context;
        // The list must not be null, because getItemCount reads its size.
        this.notifications = notifications;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ktu_notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KTU_NotificationModel notification = notifications.get(position);
        holder.title.setText(notification.getTitle());
        holder.message.setText(notification.getMessage());
        // The date is shown as the raw server string, with no parsing or formatting.
        holder.date.setText(notification.getDate_time());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, message, date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notify_title);
            message = itemView.findViewById(R.id.notify_message);
            date = itemView.findViewById(R.id.notify_date);
        }
    }
}
