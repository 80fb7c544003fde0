package app.competition.repository;
