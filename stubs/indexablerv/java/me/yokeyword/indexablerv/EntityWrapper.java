// Stand-in for the indexablerv library (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

/** One row of an IndexableLayout: a group title (data null) or an entity of the group. */
public class EntityWrapper<T> {
    final String index;
    final String pinyin;
    final T data;
    final int originalPosition;

    EntityWrapper(String index, String pinyin, T data, int originalPosition) {
        this.index = index;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    boolean isTitle() {
        return data == null;
    }
}
