// Stand-in for the indexablerv library (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

/** An entity listed by IndexableLayout, grouped by the first letter of its index field. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
