package util;

/**
 * Made by GameApp on create; it holds nothing else yet.
 */
public class Ticker {
}
