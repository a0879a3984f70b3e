/*
 * Updates NewSelSymptomActivity's selection as tags are toggled. Checking a tag clears both
 * selection lists, adds that tag and its title, so it becomes the only selection, then calls
 * renderTags. Unchecking removes the title and tag through helpers whose returned lists replace
 * the fields; renderTags is not called on that path.
 */
package com.nordetec.activity;

import com.nordetec.utils.LayoutUtil;
import com.nordetec.view.widget.OnTagSelectedListener;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagView;

class SymptomTagClickListener implements OnTagSelectedListener {

    final NewSelSymptomActivity activity;

    SymptomTagClickListener(NewSelSymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(TagView view, Tag tag) {
        if(tag.isChecked()) {
            activity.selectedSymptomNames.clear();
            activity.selectedSymptomTags.clear();
            activity.selectedSymptomNames.add(tag.getTitle());
            activity.selectedSymptomTags.add(tag);
            activity.renderTags();
        } else {
            activity.selectedSymptomNames = LayoutUtil.removeStringValue(activity.selectedSymptomNames, tag.getTitle());
            activity.selectedSymptomTags = NewSelSymptomActivity.removeTag(activity.selectedSymptomTags, tag);
        }
    }

}
