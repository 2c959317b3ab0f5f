/*
 * Declares two groups of int constants, each valued zero to four, inherited by BaseApi.
 */
package app.network;

/**
 * 状态取值常量
 */
public interface StatusCodes {
    int GROUP30_0 = 0;
    int GROUP30_1 = 1;
    int GROUP30_2 = 2;
    int GROUP30_3 = 3;
    int GROUP30_4 = 4;

    int GROUP31_0 = 0;
    int GROUP31_1 = 1;
    int GROUP31_2 = 2;
    int GROUP31_3 = 3;
    int GROUP31_4 = 4;
}
