import drasator.SubCollection;

/**
 * CheckListCellRenderer for CoalesceDlg's list of SubCollection objects, ticked by their flag.
 */
public class SubCollectionCheckListCellRenderer extends CheckListCellRenderer {

	protected boolean isChecked(Object value) {
		return ((SubCollection) value).getFlag();
	}
}
