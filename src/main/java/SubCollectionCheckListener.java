import drasator.SubCollection;

/**
 * CheckListener for CoalesceDlg's list of SubCollection objects, toggling their flag.
 */
public class SubCollectionCheckListener extends CheckListener {

	public SubCollectionCheckListener(CoalesceDlg dlg) {
		super(dlg.lstSubs);
	}

	protected void toggle(Object value) {
		SubCollection sub = (SubCollection) value;
		sub.setFlag(!sub.getFlag());
	}
}
