package org.gardavan.txtx.ioc.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link IocParser}.
 */
public interface IocParserListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link IocParser#iocExtractor}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIocExtractor(IocParser.IocExtractorContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#iocExtractor}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIocExtractor(IocParser.IocExtractorContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#aptLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterAptLiteral(IocParser.AptLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#aptLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitAptLiteral(IocParser.AptLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#technicalLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterTechnicalLiteral(IocParser.TechnicalLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#technicalLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitTechnicalLiteral(IocParser.TechnicalLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#tacticLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterTacticLiteral(IocParser.TacticLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#tacticLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitTacticLiteral(IocParser.TacticLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#mitigationLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterMitigationLiteral(IocParser.MitigationLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#mitigationLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitMitigationLiteral(IocParser.MitigationLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#softwareLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterSoftwareLiteral(IocParser.SoftwareLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#softwareLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitSoftwareLiteral(IocParser.SoftwareLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#cveLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterCveLiteral(IocParser.CveLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#cveLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitCveLiteral(IocParser.CveLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#cnvdLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterCnvdLiteral(IocParser.CnvdLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#cnvdLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitCnvdLiteral(IocParser.CnvdLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#cnnvdLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterCnnvdLiteral(IocParser.CnnvdLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#cnnvdLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitCnnvdLiteral(IocParser.CnnvdLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#asnLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterAsnLiteral(IocParser.AsnLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#asnLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitAsnLiteral(IocParser.AsnLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#urlLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterUrlLiteral(IocParser.UrlLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#urlLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitUrlLiteral(IocParser.UrlLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#xmppLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterXmppLiteral(IocParser.XmppLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#xmppLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitXmppLiteral(IocParser.XmppLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#emailLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterEmailLiteral(IocParser.EmailLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#emailLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitEmailLiteral(IocParser.EmailLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#domainLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterDomainLiteral(IocParser.DomainLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#domainLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitDomainLiteral(IocParser.DomainLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#pathLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterPathLiteral(IocParser.PathLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#pathLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitPathLiteral(IocParser.PathLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#registryLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterRegistryLiteral(IocParser.RegistryLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#registryLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitRegistryLiteral(IocParser.RegistryLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#macLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterMacLiteral(IocParser.MacLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#macLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitMacLiteral(IocParser.MacLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#cidrLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterCidrLiteral(IocParser.CidrLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#cidrLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitCidrLiteral(IocParser.CidrLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#ipv6Literal}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIpv6Literal(IocParser.Ipv6LiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#ipv6Literal}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIpv6Literal(IocParser.Ipv6LiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#ipv4Literal}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterIpv4Literal(IocParser.Ipv4LiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#ipv4Literal}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitIpv4Literal(IocParser.Ipv4LiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#gAdsenseLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterGAdsenseLiteral(IocParser.GAdsenseLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#gAdsenseLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitGAdsenseLiteral(IocParser.GAdsenseLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#gTrackIdLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterGTrackIdLiteral(IocParser.GTrackIdLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#gTrackIdLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitGTrackIdLiteral(IocParser.GTrackIdLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#bitCoinLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterBitCoinLiteral(IocParser.BitCoinLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#bitCoinLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitBitCoinLiteral(IocParser.BitCoinLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#moneroLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterMoneroLiteral(IocParser.MoneroLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#moneroLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitMoneroLiteral(IocParser.MoneroLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#ssdeepLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterSsdeepLiteral(IocParser.SsdeepLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#ssdeepLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitSsdeepLiteral(IocParser.SsdeepLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#hashLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterHashLiteral(IocParser.HashLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#hashLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitHashLiteral(IocParser.HashLiteralContext ctx);

	/**
	 * Enter a parse tree produced by {@link IocParser#yaraLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void enterYaraLiteral(IocParser.YaraLiteralContext ctx);

	/**
	 * Exit a parse tree produced by {@link IocParser#yaraLiteral}.
	 * 
	 * @param ctx
	 *            the parse tree
	 */
	void exitYaraLiteral(IocParser.YaraLiteralContext ctx);
}
