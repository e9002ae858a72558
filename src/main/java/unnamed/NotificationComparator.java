package unnamed;

import com.zalnerix.common.entities.api.notifications.PushNotification;

import java.util.Comparator;

import shared.core.ext.ExtensionUtils;

public final class NotificationComparator<T> implements Comparator<T> {
    public final int variant;

    public NotificationComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(T first, T second) {
        // Both variants compare second to first, giving descending order: variant 1 puts the
        // newest dateSent first, and variant 0 sorts "a","b" to "b","a".
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            return ExtensionUtils.compareValues(((PushNotification) second).getDateSent(), ((PushNotification) first).getDateSent());
        }
        return ExtensionUtils.compareValues((String) second, (String) first);
    }
}
