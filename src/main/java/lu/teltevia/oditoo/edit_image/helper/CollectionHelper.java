package lu.teltevia.oditoo.edit_image.helper;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe checks and accessors for collections; a null collection counts as empty.
 */
public class CollectionHelper {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Null for a null or empty list.
     */
    public static <T> T getLast(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * A null or empty list is left as it is.
     */
    public static void removeLast(List<?> list) {
        if (isNotEmpty(list)) {
            list.remove(list.size() - 1);
        }
    }

    public static boolean allNotNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }
}
