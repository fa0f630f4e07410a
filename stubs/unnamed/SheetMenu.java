// Stand-in for the action sheet library's menu: the framework's MenuBuilder, a real Menu.
package unnamed;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class SheetMenu extends MenuBuilder {

    public SheetMenu(Context context) {
        super(context);
    }
}
