/*
 * Callback interface that receives the Tag chosen as a category.
 */
package com.brisatro.mentastudio.app.interfaces;

import com.brisatro.mentastudio.app.model.Tag;

public interface CategoryClick {
    void onCategoryClick(Tag category);
}
