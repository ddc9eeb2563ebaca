package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

/**
 * One task of the task centre, shown as a task card: its id, title, reward and state.
 */
public class TaskItem extends CardItem {
    public int taskId;
    public String title = "";
    public int score;
    public int gold;
    /** The reward was given at least once. */
    public boolean finished;

    @Override
    public int getType() {
        return CardType.CARD_TASK;
    }
}
