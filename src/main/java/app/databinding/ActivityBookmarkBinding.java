/*
 * Abstract data-binding holder for the bookmark screen, with final references to the credit, debit
 * and balance total views, the credit and debit text views, two LinearLayouts and a RecyclerView.
 * A concrete subclass supplies these once through the protected constructor. The static inflate
 * methods build an instance from R.layout.activity_bookmark and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import creditdebit.creditdebit.R;

public abstract class ActivityBookmarkBinding extends ViewDataBinding {
	public final TextView balanceTotal;
	public final TextView creditText;
	public final TextView creditTotal;
	public final TextView debitText;
	public final TextView debitTotal;
	public final LinearLayout listView;
	public final RecyclerView recyclerView;
	public final LinearLayout totalsLayout;

	protected ActivityBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView balanceTotal, TextView creditText, TextView creditTotal, TextView debitText,
			TextView debitTotal, LinearLayout listView, RecyclerView recyclerView,
			LinearLayout totalsLayout) {
		// The binding component, root view and local field count go to the parent unchanged; the
		// view fields are then assigned from the arguments as given.
		super(_bindingComponent, _root, _localFieldCount);
		this.balanceTotal = balanceTotal;
		this.creditText = creditText;
		this.creditTotal = creditTotal;
		this.debitText = debitText;
		this.debitTotal = debitTotal;
		this.listView = listView;
		this.recyclerView = recyclerView;
		this.totalsLayout = totalsLayout;
	}

	/**
	 * Delegates to the two-argument form with DataBindingUtil's default component.
	 */
	public static ActivityBookmarkBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityBookmarkBinding inflate(LayoutInflater inflater, Object component) {
		// Passes no parent and false for attaching, so the caller must attach the returned
		// binding's root view itself.
		return (ActivityBookmarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_bookmark, null, false, component);
	}
}
