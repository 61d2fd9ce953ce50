package com.calsanex.libs.analytics;

/**
 * The ad steps that are counted.
 */
public enum YAdAction {
    Load, Show, Close, PlayErr, Reward, Clicked, Error
}
