/*
 * Relays integer logic states to a single listener through a lazily created singleton. setListener
 * replaces any earlier listener, and dispatchState forwards a value only while a listener is set.
 * LogicState names the codes 0 to 18, and callers pass its int value field rather than the enum
 * itself.
 */
package com.cysalor.app.util;

public class LogicCodeBlock {
  private LogicStateListener listener;

  /**
   * The holder class is initialised on the first getInstance call, and class initialisation runs
   * once, so exactly one instance is created.
   */
  private static class SingletonHolder {
    public static LogicCodeBlock instance = new LogicCodeBlock();
  }

  public static LogicCodeBlock getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Only one listener is kept, so registering a new one silently detaches the previous listener.
   */
  public void setListener(LogicStateListener listener) {
    if (this.listener != null) {
      this.listener = null;
    }
    this.listener = listener;
  }

  /**
   * 将逻辑状态分发给当前监听者
   */
  public void dispatchState(int logic_state) {
    if (listener != null)
      listener.onStateChanged(logic_state);
  }

  public enum LogicState {
    None(0),
    Recharge(1),
    AddToCart(2),
    CollectGoods(3),
    EnterMyCoupon(4),
    ReceiveCoupon(5),
    SeeAvailableGoods(6),
    EnterService(7),
    EnterSpellGroup(8),
    OpenSpellGroup(9),
    EnterMyVoucher(10),
    DirectOrder(11),
    ValidateOrder(12),
    JoinGroupon(13),
    Share(14),
    LookMessage(15),
    CustomerService(16),
    SelfSiteBuy(17),
    CollectShop(18);


    /**
     * This int is what dispatchState carries, so listeners must compare against these values
     * rather than against enum constants.
     */
    public int value;

    LogicState(int state) {
      value = state;
    }
  }

  public interface LogicStateListener {
    void onStateChanged(int state);
  }
}
