package unnamed;

import com.zalnerix.common.entities.api.notifications.PushNotification;

import java.util.Comparator;

import shared.core.ext.ExtensionUtils;

public final class NotificationComparator<T> implements Comparator<T> {
    public final int variant;

    public NotificationComparator(int i) {
        this.variant = i;
    }

    @Override
    public final int compare(T t, T t2) {
        // Both variants compare t2 to t, giving descending order: variant 1 puts the newest
        // dateSent first, and variant 0 sorts "a","b" to "b","a".
        int i = this.variant;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            return ExtensionUtils.compareValues(((PushNotification) t2).getDateSent(), ((PushNotification) t).getDateSent());
        }
        return ExtensionUtils.compareValues((String) t2, (String) t);
    }
}
