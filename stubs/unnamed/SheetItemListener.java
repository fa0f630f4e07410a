// Stand-in for the action sheet library's listener.
package unnamed;

import android.view.MenuItem;

public interface SheetItemListener {

    void onSheetItemSelected(ActionSheet sheet, MenuItem item, Object object);

    void onSheetShown(ActionSheet sheet, Object object);

    void onSheetDismissed(ActionSheet sheet, Object object, int style);
}
