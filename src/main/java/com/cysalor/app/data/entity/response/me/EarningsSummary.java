package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * Total earnings and settlement records (getUserSettlementRecord); no screen reads it.
 */
public class EarningsSummary implements Serializable {
}
