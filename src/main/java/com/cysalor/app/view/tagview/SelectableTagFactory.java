/*
 * Keeps exactly one tag in a list of tag views shown as selected, recolouring them as taps arrive.
 * The constructor pairs each view with the text at the same index, so texts must hold at least as
 * many entries as tagViews. Both selectTag and onTagClick run one routine that moves the selection
 * and reports whether the tap changed anything.
 */
package com.cysalor.app.view.tagview;

import java.util.List;

public class SelectableTagFactory extends TagFactory<TagView> {

   private final List<String> texts;

   private final List<TagView> tagViews;

   /**
    * Index of the tag drawn in the selected colour; it starts at 0 to match the colouring in
    * initTagViews.
    */
   private int selectedIndex = 0;

   private final TagContainerLayout.TagColor unselectedColor;

   private final TagContainerLayout.TagColor selectedColor;

   public SelectableTagFactory(List<String> texts, List<TagView> tagViews,
                               TagContainerLayout.TagColor unselectedColor, TagContainerLayout.TagColor selectedColor) {
      this.texts = texts;
      this.tagViews = tagViews;
      this.unselectedColor = unselectedColor;
      this.selectedColor = selectedColor;

      initTagViews();
   }

   private void initTagViews() {
      for (int i = 0; i < tagViews.size(); i++) {
         TagView tagView = tagViews.get(i);
         tagView.setTagViewColor(i == 0 ? selectedColor : unselectedColor);
         tagView.setText(texts.get(i));
         tagView.postInvalidate();
      }
   }

   /**
    * Runs the same path as a tap and discards the returned status.
    */
   public void selectTag(int index) {
      onTagClick(index);
   }

   @Override
   public ClickStatus onTagClick(int position) {
      TagView view = tagViews.get(position);
      // A tap on the tag already marked clicked changes nothing and returns UNCLICK. For example,
      // with tag 0 selected, a tap on 2 recolours 0, clears its click flag, selects 2 and returns
      // CLICK; a second tap on 2 returns UNCLICK.
      if (!view.getIsClick()) {
         // When selectedIndex is -1 there is no previous tag to reset.
         if (position != selectedIndex && selectedIndex != -1) {
            TagView selectedTagView = tagViews.get(selectedIndex);
            selectedTagView.setTagViewColor(unselectedColor);
            selectedTagView.setIsClick(false);
         }
         view.setTagViewColor(selectedColor);
         view.setIsClick(true);
         selectedIndex = position;
         return ClickStatus.CLICK;
      }
      return ClickStatus.UNCLICK;
   }
}
