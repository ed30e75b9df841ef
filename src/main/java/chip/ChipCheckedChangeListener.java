/*
 * Keeps a chip's group selection in step with its checked state, then forwards the change to the
 * listener held in the chip's field q.
 */
package chip;

import android.widget.CompoundButton;

import checkable.CheckableGroup;
import checkable.CheckableItem;
import checkable.GroupCheckedListener;

import com.google.android.material.chip.Chip;

final public class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    final public Chip chip;
    public ChipCheckedChangeListener(Chip chip){this.chip = chip;}
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
        CheckableItem.OnCheckedChangeListener<Chip> internalListener = this.chip.r;
        // When field r holds no listener, the group step is skipped and only the forwarding at the
        // end runs.
        if (internalListener != null) {
            GroupCheckedListener groupListener = (GroupCheckedListener) internalListener;
            if (isChecked) {
                // The group is notified only when check returns true.
                if (groupListener.group.check(this.chip)) {
                    groupListener.group.onCheckedStateChanged();
                }
            } else {
                CheckableGroup group = groupListener.group;
                // uncheck receives the group's selectionRequired setting, and again the group is
                // notified only when the call returns true.
                if (group.uncheck(this.chip, group.selectionRequired)) {
                    groupListener.group.onCheckedStateChanged();
                }
            }
        }
        if(this.chip.q!=null){
            this.chip.q.onCheckedChanged(compoundButton, isChecked);
        }
    }

}
