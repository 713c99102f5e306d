/*
 * Binds the recommended-user row views to a ReCommendRecycleViewAdapter.ViewHolder by looking up
 * each view id in the inflated item, and unbind later clears every one of those fields.
 */
package com.brirozo.dipper.homepage.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.dipper.R;

public class ReCommendRecycleViewAdapter$ViewHolder_ViewBinding<T extends ReCommendRecycleViewAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public ReCommendRecycleViewAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Utils.findRequiredViewAsType fails with a message that names the field when the id is
    // missing or the view has another type, so the row layout must hold all eight ids.
    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_is_attention, "field 'rlAttention'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.iv_sex_pic, "field 'sex'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'level'", TextView.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'experience'", TextView.class);
    target.isAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'isAttention'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second call to unbind throws instead of passing silently, because target is null after the
    // first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.rlAttention = null;
    target.rlContent = null;
    target.avatar = null;
    target.nickName = null;
    target.sex = null;
    target.level = null;
    target.experience = null;
    target.isAttention = null;
    // Dropping the holder reference lets the holder be collected and also marks this binding as
    // used.
    this.target = null;
  }
}
