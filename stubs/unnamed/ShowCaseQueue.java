// Stand-in for the showcase library's queue: shows its overlays one after another.
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

import me.toptas.fancyshowcase.FancyShowCaseView;

public class ShowCaseQueue {

    private final Queue<FancyShowCaseView> views = new LinkedList<>();

    public void add(FancyShowCaseView view) {
        views.add(view);
    }

    public void show() {
        FancyShowCaseView next = views.poll();
        if (next != null) {
            next.setDismissListener(this::show);
            next.show();
        }
    }
}
