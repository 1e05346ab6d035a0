// Stand-in for the youxiao SSP ad SDK (ad service): info about the next ad in a sequence.
package com.youxiao.ssp.ad.bean;

public class NextAdInfo {
}
