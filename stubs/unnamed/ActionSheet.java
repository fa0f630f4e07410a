// Stand-in for the action sheet library's sheet: a Dialog listing the visible menu items.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet extends Dialog {

    ActionSheet(Context context, Menu menu, SheetItemListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setOnClickListener(v -> {
                dismiss();
                listener.onSheetItemSelected(this, item, null);
            });
            list.addView(row);
        }
        setContentView(list);
        setOnShowListener(d -> listener.onSheetShown(this, null));
        setOnDismissListener(d -> listener.onSheetDismissed(this, null, 0));
    }

    public static class Builder {
        final Context context;
        Menu menu;
        SheetItemListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMenu(Menu menu) { this.menu = menu; return this; }
        public Builder setListener(SheetItemListener listener) { this.listener = listener; return this; }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(context, menu, listener);
            sheet.show();
            return sheet;
        }
    }
}
