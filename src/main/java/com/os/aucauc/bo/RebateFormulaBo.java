/*
 * Keeps the server-selected rebate formula number in a shared static field and uses it to pick one
 * of nine power-weighted rebate formulas. requestRebateFormulaType refreshes that number. Until
 * its response arrives, or if the response doesn't parse, computeRebate keeps using the current
 * value, which starts at 2. Formula k returns commision*bidPrice*m^k divided by the sum of i^k for
 * i from 1 to n, where m is the bid order and n is the total bid count. Later bids therefore get
 * larger shares. With the same commision and bidPrice, the shares over all orders from 1 to n add
 * up to commision*bidPrice.
 */
package com.os.aucauc.bo;

import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;

public class RebateFormulaBo {

	/**
	 * volatile makes a value written by the response callback visible to any thread that later
	 * calls computeRebate.
	 */
	public static volatile int rebateFormula = 2;

	public static void requestRebateFormulaType() {
		RequestManager.newRequest(
				"sysconfig/rebateFormula",
				String.class,
				new RequestParams(),
				response -> {
					if (response.getObj() != null) {
						try {
							// trim accepts padded text such as " 3\n". Non-numeric text throws,
							// and the exception is swallowed, so the previous value stays. A
							// number outside 2 to 10, such as 11, is stored and then falls to the
							// default branch.
							String rebateFormulaType = response.getObj().trim();
							rebateFormula = Integer.valueOf(rebateFormulaType);
						} catch (Exception ignored) {
						}
					}
				}
		);
	}

	// 按服务端下发的返率公式编号计算返利，未知编号时使用公式2
	public static double computeRebate(double commision, double bidPrice, int bidOrder, int totalBidCount) {
		// The field is read once per call, so a refresh that arrives mid-call does not mix
		// formulas.
		switch (rebateFormula) {
			case 2:
				return formula2(commision, bidPrice, bidOrder, totalBidCount);
			case 3:
				return formula3(commision, bidPrice, bidOrder, totalBidCount);
			case 4:
				return formula4(commision, bidPrice, bidOrder, totalBidCount);
			case 5:
				return formula5(commision, bidPrice, bidOrder, totalBidCount);
			case 6:
				return formula6(commision, bidPrice, bidOrder, totalBidCount);
			case 7:
				return formula7(commision, bidPrice, bidOrder, totalBidCount);
			case 8:
				return formula8(commision, bidPrice, bidOrder, totalBidCount);
			case 9:
				return formula9(commision, bidPrice, bidOrder, totalBidCount);
			case 10:
				return formula10(commision, bidPrice, bidOrder, totalBidCount);
			default:
				return formula2(commision, bidPrice, bidOrder, totalBidCount);
		}
	}

	//返率2:A*P*m^2*6/(n(n+1)(2n+1))
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula2(double commision, double bidPrice, int bid, int totalBid) {
		// The cast to double keeps n(n+1)(2n+1) from overflowing int. With commision 0.1, bidPrice
		// 100, bid 2 and totalBid 3, the result is 240/84 ≈ 2.857. A totalBid of 0 makes the
		// denominator 0, so the result is infinity or NaN.
		return (commision * bidPrice * Math.pow(bid, 2) * 6) / ((double) totalBid * (totalBid +  1) * (2 * totalBid + 1));
	}

	//返率3:A*P*m^3*4/(n^4+2n^3+n^2)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula3(double commision, double bidPrice, int bid, int totalBid) {
		// The denominator is 4 times the sum of cubes. With bid 2 and totalBid 2, it is
		// 16+16+4=36, and the result is 32/36 = 8/9 of commision*bidPrice.
		return (commision * bidPrice * Math.pow(bid, 3) * 4) / (Math.pow(totalBid, 4)  + 2 * Math.pow(totalBid, 3) +  Math.pow(totalBid, 2));
	}

	//返率4:A*P*m^4*30/(6n^5+15n^4+10n^3-n)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula4(double commision, double bidPrice, int bid, int totalBid) {
		// Math.pow works in double, so large totalBid values lose precision instead of
		// overflowing.
		return (commision * bidPrice * Math.pow(bid, 4) * 30) / (6 * Math.pow(totalBid, 5)  + 15 * Math.pow(totalBid, 4) +  10 * Math.pow(totalBid, 3) - totalBid);
	}

	//返率5:A*P*m^5*12/(2n^6+6n^5+5n^4-n^2)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula5(double commision, double bidPrice, int bid, int totalBid) {
		return (commision * bidPrice * Math.pow(bid, 5) * 12) / (2 * Math.pow(totalBid, 6)  + 6 * Math.pow(totalBid, 5) +  5 * Math.pow(totalBid, 4) - Math.pow(totalBid, 2));
	}

	//返率6:A*P*m^6*42/(6n^7+21n^6+21n^5-7n^3+n)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula6(double commision, double bidPrice, int bid, int totalBid) {
		return (commision * bidPrice * Math.pow(bid, 6) * 42) / (6 * Math.pow(totalBid, 7)  + 21 * Math.pow(totalBid, 6) +  21 * Math.pow(totalBid, 5) - 7 * Math.pow(totalBid, 3) + totalBid);
	}

	//返率7:A*P*m^7*24/(3n^8+12n^7+14n^6-7n^4+2n^2)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula7(double commision, double bidPrice, int bid, int totalBid) {
		return (commision * bidPrice * Math.pow(bid, 7) * 24) / (3 * Math.pow(totalBid, 8)  + 12 * Math.pow(totalBid, 7) +  14 * Math.pow(totalBid, 6) - 7 * Math.pow(totalBid, 4) + 2 * Math.pow(totalBid, 2));
	}

	//返率8:A*P*m^8*90/(10n^9+45n^8+60n^7-42n^5+20n^3-3n)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula8(double commision, double bidPrice, int bid, int totalBid) {
		return (commision * bidPrice * Math.pow(bid, 8) * 90) / (10 * Math.pow(totalBid, 9) + 45 * Math.pow(totalBid, 8) + 60 * Math.pow(totalBid, 7) - 42 * Math.pow(totalBid, 5) + 20 * Math.pow(totalBid, 3) - 3 * totalBid);
	}

	//返率9:A*P*m^9*20/(2n^10+10n^9+15n^8-14n^6+10n^4-3n^2)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula9(double commision, double bidPrice, int bid, int totalBid) {
		return (commision * bidPrice * Math.pow(bid, 9) * 20) / (2 * Math.pow(totalBid, 10)  + 10 * Math.pow(totalBid, 9) +  15 * Math.pow(totalBid, 8) - 14 * Math.pow(totalBid, 6) + 10 * Math.pow(totalBid, 4) - 3 * Math.pow(totalBid, 2));
	}

	//返率10:A*P*m^10*66/(6n^11+33n^10+55n^9-66n^7+66n^5-33n^3+5n)
	@SuppressWarnings("SuspiciousNameCombination")
	private static double formula10(double commision, double bidPrice, int bid, int totalBid) {
		// With totalBid 1, the denominator is 6+33+55-66+66-33+5=66, so the only bid (bid 1)
		// receives the whole commision*bidPrice.
		return (commision * bidPrice * Math.pow(bid, 10) * 66) / (6 * Math.pow(totalBid, 11)  + 33 * Math.pow(totalBid, 10) +  55 * Math.pow(totalBid, 9) - 66 * Math.pow(totalBid, 7) + 66 * Math.pow(totalBid, 5) - 33 * Math.pow(totalBid, 3) + 5 * totalBid);
	}
}
